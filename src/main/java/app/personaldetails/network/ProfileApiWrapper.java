package app.personaldetails.network;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponseWithErrors;
import com.belvibex.verticals.realestate.settings.personaldetails.model.data.PersonalProfileDefinitionResponse;

import app.personaldetails.network.api.PersonalProfileApi;

import j.b.u;

import q.y;

/**
 * Passes every call straight to the wrapped API with no extra handling.
 */
public class ProfileApiWrapper implements PersonalProfileApi {

	public PersonalProfileApi delegate;

	public ProfileApiWrapper(PersonalProfileApi delegate) {
		this.delegate = delegate;
	}

	@Override
	public u<y<PersonalProfileDefinitionResponse>> fetchDefinition() {
		return delegate.fetchDefinition();
	}

	@Override
	public u<y<BaseResponseWithErrors>> saveDefinition(String personName, String phone) {
		return delegate.saveDefinition(personName, phone);
	}
}
