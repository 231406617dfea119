package app.personaldetails.rx;

import com.belvibex.verticals.realestate.settings.personaldetails.model.data.PersonalProfileDefinitionResponse;

import q.y;

/**
 * Unwraps a successful HTTP response into its body; any unsuccessful response becomes an error on
 * the stream.
 */
public final class ProfileDefinitionMapper implements j.b.c0.d {

	public static final ProfileDefinitionMapper instance =
			new ProfileDefinitionMapper();

	@Override
	public final Object apply(Object obj) throws Exception {
		y response = (y) obj;
		if (response.a()) {
			return (PersonalProfileDefinitionResponse) response.b;
		}

		// The thrown exception carries no message, so error handlers cannot tell which status
		// failed.
		throw new Exception();
	}
}
