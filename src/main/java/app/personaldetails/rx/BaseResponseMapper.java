/*
 * Unwraps a save response. A 2xx status yields its BaseResponseWithErrors body; any other status
 * throws, so, for example, a 500 reaches SaveErrorConsumer instead of SaveProfileConsumer.
 */
package app.personaldetails.rx;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponseWithErrors;

import retrofit2.Response;

public final class BaseResponseMapper implements io.reactivex.functions.Function {

	public static final BaseResponseMapper instance =
			new BaseResponseMapper();

	@Override
	public final Object apply(Object obj) throws Exception {
		Response response = (Response) obj;
		if (response.isSuccessful()) {
			return (BaseResponseWithErrors) response.body();
		}

		throw new Exception();
	}
}
