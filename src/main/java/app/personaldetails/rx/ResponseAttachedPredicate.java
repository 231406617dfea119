/*
 * Filter for the save request: it ignores the response and passes it only while the presenter
 * still holds a dialog.
 */
package app.personaldetails.rx;

public final class ResponseAttachedPredicate implements io.reactivex.functions.Predicate {

	public final ProfilePresenter presenter;

	public ResponseAttachedPredicate(ProfilePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final boolean test(Object obj) {
		return presenter.dialog != null;
	}
}
