/*
 * Success handler for the save request; it keeps the name and phone that were sent.
 */
package app.personaldetails.rx;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponseWithErrors;

import app.personaldetails.dialog.PersonalDetailsDialog;
import app.settings.view.SettingsFragment;

public final class SaveProfileConsumer implements io.reactivex.functions.Consumer {

	public final ProfilePresenter presenter;
	public final String personName;
	public final String phone;

	public SaveProfileConsumer(ProfilePresenter presenter, String personName, String phone) {
		this.presenter = presenter;
		this.personName = personName;
		this.phone = phone;
	}

	@Override
	public final void accept(Object obj) {
		BaseResponseWithErrors errors = (BaseResponseWithErrors) obj;
		if (presenter.isDialogActive()) {
			// Without form errors, the sent values are stored in the session and the settings
			// screen's name row is rebound.
			if (!errors.hasFormErrors()) {
				presenter.userSession.setRealName(personName);
				presenter.userSession.setPhoneNumber(phone);
				((SettingsFragment) PersonalDetailsDialog.settingsComponent).bindNameRow();
			}
			presenter.dialog.setInputLocked(false);
			PersonalDetailsDialog dialog = presenter.dialog;
			// Form errors are bound to the inputs through fieldsByKey and the dialog stays open;
			// otherwise the save succeeded and the dialog is dismissed.
			if (errors.hasFormErrors() && dialog.isAdded()) {
				errors.bindErrorsToControls(dialog.requireActivity(), dialog.fieldsByKey, dialog.accountHelper);
			} else {
				dialog.dismissAllowingStateLoss();
			}
		}
	}
}
