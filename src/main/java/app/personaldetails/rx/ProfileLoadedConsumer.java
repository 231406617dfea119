/*
 * Success handler for the profile load. While the dialog is active, it copies the fetched name and
 * phone into the dialog's parameters, records the phone in the user session, binds the parameters
 * to the inputs and then hides the loading view.
 */
package app.personaldetails.rx;

import com.belvibex.verticals.realestate.settings.personaldetails.model.data.PersonalProfileDefinitionResponse;

import app.personaldetails.dialog.PersonalDetailsDialog;

public final class ProfileLoadedConsumer implements io.reactivex.functions.Consumer {

	public final ProfilePresenter presenter;

	public ProfileLoadedConsumer(ProfilePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void accept(Object obj) {
		PersonalProfileDefinitionResponse response = (PersonalProfileDefinitionResponse) obj;
		if (presenter.isDialogActive()) {
			PersonalDetailsDialog dialog = presenter.dialog;
			dialog.nameParameter.title = response.getPersonName();
			dialog.phoneParameter.title = response.getPhone();
			dialog.userSession.setPhoneNumber(response.getPhone());
			dialog.nameInput.setParameterField(dialog.nameParameter);
			dialog.phoneInput.setParameterField(dialog.phoneParameter);
			// Done last, so the form is revealed only after both inputs hold the fetched values.
			presenter.dialog.setLoading(false);
		}
	}
}
