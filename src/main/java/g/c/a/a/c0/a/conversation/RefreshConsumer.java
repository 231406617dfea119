/*
 * Handles a successful archive load. A response with a message list replaces the fragment's
 * archiveResponse and is displayed; otherwise the old data stays. resetLoading runs either way,
 * which also turns off the refreshing indicator.
 */
package g.c.a.a.c0.a.conversation;

import io.reactivex.functions.Consumer;

import com.belvibex.verticals.realestate.message.listing.model.data.MessagesResponse;

import messages.fragment.MessagesFragment;

public final class RefreshConsumer implements Consumer {
    public final ConversationPresenter presenter;

    @Override
    public final void accept(Object t) {
        MessagesResponse response = (MessagesResponse) t;
        MessagesFragment fragment = (MessagesFragment) presenter.view;
        if (response != null && response.messages != null) {
            fragment.archiveResponse = response;
            fragment.setMessages(response);
        }
        presenter.resetLoading();
    }

    public RefreshConsumer(ConversationPresenter conversationPresenter) {
        presenter = conversationPresenter;
    }
}
