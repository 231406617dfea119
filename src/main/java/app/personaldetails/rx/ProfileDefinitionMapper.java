/*
 * Unwraps the profile load response. A 2xx status yields its PersonalProfileDefinitionResponse
 * body; any other status throws a plain Exception, which sends the stream to HideLoadingConsumer.
 */
package app.personaldetails.rx;

import com.belvibex.verticals.realestate.settings.personaldetails.model.data.PersonalProfileDefinitionResponse;

import retrofit2.Response;

public final class ProfileDefinitionMapper implements io.reactivex.functions.Function {

	public static final ProfileDefinitionMapper instance =
			new ProfileDefinitionMapper();

	@Override
	public final Object apply(Object obj) throws Exception {
		Response response = (Response) obj;
		if (response.isSuccessful()) {
			return (PersonalProfileDefinitionResponse) response.body();
		}

		throw new Exception();
	}
}
