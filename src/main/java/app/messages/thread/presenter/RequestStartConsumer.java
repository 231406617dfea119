/*
 * Filter step for the presenter's request chains: every item is tested against the presenter's
 * view as it stands when the item arrives.
 */
package app.messages.thread.presenter;

import app.messages.thread.rx.ConversationPresenter;
import io.reactivex.functions.Predicate;

/** Lets an answer through only while the presenter still has its conversation screen. */
public class RequestStartConsumer implements Predicate<Object> {

    public final ConversationPresenter presenter;

    public RequestStartConsumer(ConversationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean test(Object it) {
        // A null view means the screen is detached; the item is dropped and the success consumer
        // never runs.
        return presenter.view != null;
    }
}
