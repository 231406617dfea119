package app.password.presenter;

/**
 * Lets a response through only while the presenter still holds a view.
 */
public final class ResultPresentPredicate implements io.reactivex.functions.Predicate {

    /**
     * Responses are dropped when the view field is null, so the consumers never run against a
     * missing view.
     */
    public final PasswordChangePresenter presenter;

    public ResultPresentPredicate(PasswordChangePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(Object response) {
        return presenter.view != null;
    }
}
