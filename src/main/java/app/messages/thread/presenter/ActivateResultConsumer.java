/*
 * Adds nothing to ArchiveResultConsumer, so a restore is handled by exactly the same success logic
 * as archiving.
 */
package app.messages.thread.presenter;

import app.messages.thread.rx.ConversationPresenter;

/** The archived conversation was restored to the received ones. */
public final class ActivateResultConsumer extends ArchiveResultConsumer {

    public ActivateResultConsumer(ConversationPresenter presenter) {
        super(presenter);
    }
}
