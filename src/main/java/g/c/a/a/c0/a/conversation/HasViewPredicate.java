/*
 * Passes a result on only while the presenter still has a view, so the consumers downstream can
 * cast and use it.
 */
package g.c.a.a.c0.a.conversation;

import io.reactivex.functions.Predicate;

public final class HasViewPredicate implements Predicate {
    public final ConversationPresenter presenter;

    @Override
    public final boolean test(Object it) {
        return presenter.view != null;
    }

    public HasViewPredicate(ConversationPresenter conversationPresenter) {
        presenter = conversationPresenter;
    }
}
