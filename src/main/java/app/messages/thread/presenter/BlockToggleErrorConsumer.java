/*
 * Handles a failed block or unblock request exactly as ArchiveErrorConsumer does, adding nothing.
 */
package app.messages.thread.presenter;

import app.messages.thread.rx.ConversationPresenter;

public final class BlockToggleErrorConsumer extends ArchiveErrorConsumer {

    public BlockToggleErrorConsumer(ConversationPresenter presenter) {
        super(presenter);
    }
}
