/*
 * Error handler for conversation actions that ignores the throwable and shows one fixed message
 * through the presenter's view. ActivateErrorConsumer inherits it.
 */
package app.messages.thread.presenter;

import app.messages.thread.rx.ConversationPresenter;
import io.reactivex.functions.Consumer;
import ua.otodom.R;

/** A conversation action failed: the screen says so and keeps its state. */
public class ArchiveErrorConsumer implements Consumer<Throwable> {

    public final ConversationPresenter presenter;

    public ArchiveErrorConsumer(ConversationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable error) {
        // The error is neither logged nor shown. presenter.view must be non-null when an error
        // arrives.
        presenter.view.showToast(presenter.view.getString(R.string.conversation_action_error));
    }
}
