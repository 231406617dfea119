/*
 * The load chain's name for RequestStartConsumer's check: a loaded conversation passes only while
 * presenter.view is non-null.
 */
package app.messages.thread.rx;

import app.messages.thread.presenter.RequestStartConsumer;

/** Drops an answer that arrives after the conversation screen is gone. */
public final class ConversationViewPredicate extends RequestStartConsumer {

    public ConversationViewPredicate(ConversationPresenter presenter) {
        super(presenter);
    }
}
