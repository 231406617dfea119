/*
 * Handles a successful inbox load. A response with a message list replaces the fragment's
 * inboxResponse and is displayed, while a null response or list leaves the old data in place.
 * resetLoading runs in either case.
 */
package g.c.a.a.c0.a.conversation;

import io.reactivex.functions.Consumer;

import com.belvibex.verticals.realestate.message.listing.model.data.MessagesResponse;

import messages.fragment.MessagesFragment;

public final class FirstPageConsumer implements Consumer {
    public final ConversationPresenter presenter;

    @Override
    public final void accept(Object it) {
        MessagesResponse response = (MessagesResponse) it;
        MessagesFragment fragment = (MessagesFragment) presenter.view;
        if (response != null && response.messages != null) {
            fragment.inboxResponse = response;
            fragment.setMessages(response);
        }
        presenter.resetLoading();
    }

    public FirstPageConsumer(ConversationPresenter conversationPresenter) {
        presenter = conversationPresenter;
    }
}
