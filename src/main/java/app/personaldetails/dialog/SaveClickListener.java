/*
 * Handles the save button. It reads both inputs, locks them and posts the values through the
 * presenter's API, leaving the dialog open until a consumer handles the result.
 */
package app.personaldetails.dialog;

import android.view.View;

import app.personaldetails.rx.BaseResponseMapper;
import app.personaldetails.rx.ProfilePresenter;
import app.personaldetails.rx.ResponseAttachedPredicate;
import app.personaldetails.rx.SaveErrorConsumer;
import app.personaldetails.rx.SaveProfileConsumer;

public final class SaveClickListener implements View.OnClickListener {

	public final PersonalDetailsDialog dialog;

	public SaveClickListener(PersonalDetailsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		PersonalDetailsDialog dialog = this.dialog;
		String personName = dialog.nameInput.getValue();
		String phone = dialog.phoneInput.getValue();
		ProfilePresenter presenter = (ProfilePresenter) dialog.presenter;
		PersonalDetailsDialog presenterDialog = presenter.dialog;
		// Nothing is locked or sent if the presenter no longer holds a dialog.
		if (presenterDialog != null) {
			presenterDialog.setInputLocked(true);
			// Non-2xx responses become errors. The typed values are captured in
			// SaveProfileConsumer, so the session stores exactly what was sent.
			presenter.profileApi.delegate.saveDefinition(personName, phone).map(BaseResponseMapper.instance)
					.filter(new ResponseAttachedPredicate(presenter)).compose(presenter.schedulers.maybeSchedulers)
					.subscribe(new SaveProfileConsumer(presenter, personName, phone), new SaveErrorConsumer(presenter));
		}
	}
}
