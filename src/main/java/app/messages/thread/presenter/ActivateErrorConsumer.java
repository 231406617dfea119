/*
 * Reuses ArchiveErrorConsumer unchanged, so a failed restore shows the same error toast as a
 * failed archive.
 */
package app.messages.thread.presenter;

import app.messages.thread.rx.ConversationPresenter;

public final class ActivateErrorConsumer extends ArchiveErrorConsumer {

    public ActivateErrorConsumer(ConversationPresenter presenter) {
        super(presenter);
    }
}
