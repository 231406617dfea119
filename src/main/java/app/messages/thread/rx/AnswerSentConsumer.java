/*
 * Success consumer for a sent answer: it resets the screen's pending and sent flags, empties the
 * input and starts a fresh load of the same conversation.
 */
package app.messages.thread.rx;

import com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity;

import io.reactivex.functions.Consumer;

/** The answer was stored: the input is cleared and the conversation reloaded to show it. */
public final class AnswerSentConsumer implements Consumer<Object> {

    public final ConversationPresenter presenter;

    public AnswerSentConsumer(ConversationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object response) {
        ConversationActivity view = presenter.view;
        // Clearing hasPendingChange allows sending again, just as the error path does.
        view.hasPendingChange = false;
        view.resultSent = true;
        view.messageInput.setText("");
        // The id comes from the conversation the screen shows now, so the reload fetches the
        // thread that includes the new answer.
        presenter.loadConversation(view.conversation.id);
    }
}
