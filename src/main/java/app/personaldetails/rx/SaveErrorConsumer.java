/*
 * Error handler for the save request. While the dialog is active, it shows the error through the
 * dialog's ErrorHandler and unlocks the inputs, leaving the dialog open for another attempt.
 */
package app.personaldetails.rx;

import app.personaldetails.dialog.PersonalDetailsDialog;

public final class SaveErrorConsumer implements io.reactivex.functions.Consumer {

	public final ProfilePresenter presenter;

	public SaveErrorConsumer(ProfilePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void accept(Object obj) {
		Throwable error = (Throwable) obj;
		if (presenter.isDialogActive()) {
			PersonalDetailsDialog dialog = presenter.dialog;
			dialog.errorDisplayer.showError(error, dialog.getContext());
			presenter.dialog.setInputLocked(false);
		}
	}
}
