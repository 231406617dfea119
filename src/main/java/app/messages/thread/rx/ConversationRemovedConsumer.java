/*
 * Success consumer of the delete chain: it ignores the response and closes the screen through
 * finishConversation(true).
 */
package app.messages.thread.rx;

import io.reactivex.functions.Consumer;

/** The conversation was deleted: the screen closes and tells the inbox. */
public final class ConversationRemovedConsumer implements Consumer<Object> {

    public final ConversationPresenter presenter;

    public ConversationRemovedConsumer(ConversationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object response) {
        presenter.view.finishConversation(true);
    }
}
