/*
 * The answer chain's name for RequestStartConsumer's check: an answer passes only while
 * presenter.view is non-null.
 */
package app.messages.thread.rx;

import app.messages.thread.presenter.RequestStartConsumer;

/** Drops an answer that arrives after the conversation screen is gone. */
public final class AnswerSentPredicate extends RequestStartConsumer {

    public AnswerSentPredicate(ConversationPresenter presenter) {
        super(presenter);
    }
}
