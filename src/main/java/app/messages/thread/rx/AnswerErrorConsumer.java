/*
 * Sends a failed delete to the same handling as ArchiveErrorConsumer; only the class name differs.
 */
package app.messages.thread.rx;

import app.messages.thread.presenter.ArchiveErrorConsumer;

/** Deleting the conversation failed. */
public final class AnswerErrorConsumer extends ArchiveErrorConsumer {

    public AnswerErrorConsumer(ConversationPresenter presenter) {
        super(presenter);
    }
}
