/*
 * On a failed archive load, shows the fragment's blank state and then clears the loading flag and
 * refresh indicator through resetLoading.
 */
package g.c.a.a.c0.a.conversation;

import io.reactivex.functions.Consumer;

import android.view.View;

import messages.fragment.MessagesFragment;

public final class ReloadErrorConsumer implements Consumer {
    public final ConversationPresenter presenter;

    @Override
    public final void accept(Object it) {
        MessagesFragment fragment = (MessagesFragment) presenter.view;
                fragment.showBlankState(true);
        presenter.resetLoading();
    }

    public ReloadErrorConsumer(ConversationPresenter conversationPresenter) {
        presenter = conversationPresenter;
    }
}
