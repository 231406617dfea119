package g.c.a.a.c0.a.conversation;

import android.view.View;

import messages.fragment.MessagesFragment;

public final class InitErrorConsumer implements j.b.c0.b {
    public final ConversationPresenter presenter;

    @Override
    public final void accept(Object it) {
        MessagesFragment fragment = (MessagesFragment) presenter.view;
        // Same handling as a failed reload: spinner hidden, blank state shown, loading flag
        // cleared.
        fragment.loadingView.setVisibility(View.GONE);
        fragment.showBlankState(true);
        presenter.resetLoading();
    }

    public InitErrorConsumer(ConversationPresenter conversationPresenter) {
        presenter = conversationPresenter;
    }
}
