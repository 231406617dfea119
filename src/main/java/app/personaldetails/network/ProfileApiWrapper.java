/*
 * Implements the profile API by forwarding each call unchanged to a Retrofit-created delegate. The
 * dialog code calls the public delegate field directly, and both routes issue the same requests.
 */
package app.personaldetails.network;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponseWithErrors;
import com.belvibex.verticals.realestate.settings.personaldetails.model.data.PersonalProfileDefinitionResponse;

import app.personaldetails.network.api.PersonalProfileApi;

import io.reactivex.Single;

import retrofit2.Response;

public class ProfileApiWrapper implements PersonalProfileApi {

	public PersonalProfileApi delegate;

	public ProfileApiWrapper(PersonalProfileApi delegate) {
		this.delegate = delegate;
	}

	@Override
	public Single<Response<PersonalProfileDefinitionResponse>> fetchDefinition() {
		return delegate.fetchDefinition();
	}

	@Override
	public Single<Response<BaseResponseWithErrors>> saveDefinition(String personName, String phone) {
		return delegate.saveDefinition(personName, phone);
	}
}
