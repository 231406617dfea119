/*
 * Clears the shared loading flag and calls the fragment's setLoading with false, rather than the
 * setRefreshingLater that resetLoading uses.
 */
package g.c.a.a.c0.a.conversation;

import io.reactivex.functions.Consumer;

import messages.fragment.MessagesFragment;

public final class ResetLoadingConsumer implements Consumer {
    public final ConversationPresenter presenter;

    @Override
    public final void accept(Object it) {
        presenter.loadingState.loading = false;
        ((MessagesFragment) presenter.view).setLoading(false);
    }

    public ResetLoadingConsumer(ConversationPresenter conversationPresenter) {
        presenter = conversationPresenter;
    }
}
