/*
 * Shared error consumer for the load and send chains: it clears the pending flag, ends loading
 * through the presenter, and offers a retry dialog only while the activity is not finishing.
 */
package app.messages.thread.rx;

import com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity;

import app.conversation.listener.DismissDialogListener;
import app.conversation.listener.RetryMessageListener;
import app.notify.dialog.DialogBuilderFactory;
import io.reactivex.functions.Consumer;
import ua.otodom.R;

/**
 * A conversation that failed to load or an answer that failed to send: sending is allowed again,
 * and a dialog offers to reload the conversation or to leave the screen.
 */
public final class ConversationLoadErrorConsumer implements Consumer<Throwable> {

    public final ConversationPresenter presenter;

    public ConversationLoadErrorConsumer(ConversationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable error) {
        // Errors bypass the chain's filter step, so this consumer is reached without the view
        // check that successful results go through.
        ConversationActivity view = presenter.view;
        view.hasPendingChange = false;
        // resetLoading clears the shared loading flag and posts the hiding of the refresh spinner.
        presenter.resetLoading();
        // No dialog is shown on a finishing activity, but the flags above are reset in either
        // case.
        if (!view.isFinishing()) {
            // Retry goes to RetryMessageListener and cancel to DismissDialogListener, both bound
            // to this activity.
            new DialogBuilderFactory(view.apiLevelChecker).createDialog(view, R.string.conversation_load_error)
                    .setPositiveButton(R.string.retry, new RetryMessageListener(view))
                    .setNegativeButton(R.string.cancel, new DismissDialogListener(view))
                    .show();
        }
    }
}
