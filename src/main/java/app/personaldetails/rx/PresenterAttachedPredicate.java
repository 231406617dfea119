/*
 * Filter for the profile load: it ignores the value and passes it only while the presenter still
 * holds a dialog.
 */
package app.personaldetails.rx;

public final class PresenterAttachedPredicate implements io.reactivex.functions.Predicate {

	public final ProfilePresenter presenter;

	public PresenterAttachedPredicate(ProfilePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final boolean test(Object obj) {
		return presenter.dialog != null;
	}
}
