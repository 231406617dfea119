package g.c.a.a.c0.a.conversation;

import messages.fragment.MessagesFragment;

public final class ResetLoadingConsumer implements j.b.c0.b {
    public final ConversationPresenter presenter;

    @Override
    public final void accept(Object it) {
        // Clears the flag and tells the view directly; this does not go through resetLoading.
        presenter.loadingState.loading = false;
        ((MessagesFragment) presenter.view).setLoadingState(false);
    }

    public ResetLoadingConsumer(ConversationPresenter conversationPresenter) {
        presenter = conversationPresenter;
    }
}
