/*
 * Holds the dependencies and the dialog reference that the Rx listener and consumer classes read.
 */
package app.personaldetails.rx;

import app.personaldetails.dialog.PersonalDetailsDialog;
import app.personaldetails.network.ProfileApiWrapper;
import app.personaldetails.rx.contract.ProfilePresenterContract;
import app.rx.SchedulerTransformers;
import app.user.session.UserSessionStore;

public class ProfilePresenter implements ProfilePresenterContract {

	public UserSessionStore userSession;

	public ProfileApiWrapper profileApi;

	public SchedulerTransformers schedulers;

	public PersonalDetailsDialog dialog;

	public ProfilePresenter(UserSessionStore userSession, ProfileApiWrapper profileApi, PersonalDetailsDialog dialog,
							SchedulerTransformers schedulers) {
		this.userSession = userSession;
		this.profileApi = profileApi;
		this.dialog = dialog;
		this.schedulers = schedulers;
	}

	/**
	 * True only when a dialog is set, added to its host and not being removed, and the static
	 * settingsComponent is non-null. Consumers skip all UI work otherwise, for example when a
	 * response arrives after the dialog was removed.
	 */
	public final boolean isDialogActive() {
		return dialog != null && dialog.isAdded() && !dialog.isRemoving() && PersonalDetailsDialog.settingsComponent !=
				null;
	}
}
