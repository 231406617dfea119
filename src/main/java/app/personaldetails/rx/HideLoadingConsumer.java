/*
 * Error handler for the profile load. It acts only while isDialogActive holds, and then sets both
 * the loading view and the form container to GONE.
 */
package app.personaldetails.rx;

import android.view.View;

import app.personaldetails.dialog.PersonalDetailsDialog;

public final class HideLoadingConsumer implements io.reactivex.functions.Consumer {

	public final ProfilePresenter presenter;

	public HideLoadingConsumer(ProfilePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void accept(Object obj) {
		if (presenter.isDialogActive()) {
			PersonalDetailsDialog dialog = presenter.dialog;
			dialog.loadingView.setVisibility(View.GONE);
			dialog.layoutContainer.setVisibility(View.GONE);
		}
	}
}
