package app.personaldetails.rx;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponseWithErrors;

import q.y;

/**
 * Same unwrapping as for the definition fetch, applied to the save reply.
 */
public final class BaseResponseMapper implements j.b.c0.d {

	public static final BaseResponseMapper instance =
			new BaseResponseMapper();

	@Override
	public final Object apply(Object obj) throws Exception {
		y response = (y) obj;
		if (response.a()) {
			return (BaseResponseWithErrors) response.b;
		}

		throw new Exception();
	}
}
