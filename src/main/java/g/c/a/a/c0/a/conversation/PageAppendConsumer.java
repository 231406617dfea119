/*
 * The tab index captured at construction picks the target: 0 means the inbox response, and any
 * other value the archive response. New messages are added after the existing ones, and the stored
 * next page URL is replaced by the one from the new page, so the following load continues from
 * there. A null response or list leaves the stored data untouched. The loading flag and the
 * fragment's loading indicator are cleared either way.
 */
package g.c.a.a.c0.a.conversation;

import io.reactivex.functions.Consumer;

import com.belvibex.verticals.realestate.message.listing.model.data.Message;
import com.belvibex.verticals.realestate.message.listing.model.data.MessagesResponse;

import java.util.List;

import messages.fragment.MessagesFragment;

// Appends a loaded page to the list of the given tab
public final class PageAppendConsumer implements Consumer {
    public final ConversationPresenter presenter;
    /**
     * Compared only with 0, where 0 selects the inbox and any other value the archive.
     */
    public final int $currentPage;

    @Override
    public final void accept(Object it) {
        int i2 = $currentPage;
        MessagesResponse response = (MessagesResponse) it;
        if (i2 == 0) {
            MessagesFragment fragment = (MessagesFragment) presenter.view;
            if (response != null) {
                List<Message> messages = response.messages;
                if (messages != null) {
                    // Requires inboxResponse and its list to be set already, as FirstPageConsumer
                    // does after a first load.
                    fragment.inboxResponse.messages.addAll(messages);
                    MessagesResponse current = fragment.inboxResponse;
                    current.nextPageUrl = response.nextPageUrl;
                    fragment.setMessages(current);
                }
            }
        } else {
            MessagesFragment fragment = (MessagesFragment) presenter.view;
            if (response != null) {
                List<Message> messages = response.messages;
                if (messages != null) {
                    fragment.archiveResponse.messages.addAll(messages);
                    MessagesResponse current = fragment.archiveResponse;
                    current.nextPageUrl = response.nextPageUrl;
                    fragment.setMessages(current);
                }
            }
        }
        presenter.loadingState.loading = false;
        ((MessagesFragment) presenter.view).setLoading(false);
    }

    public PageAppendConsumer(ConversationPresenter conversationPresenter, int i2) {
        presenter = conversationPresenter;
        $currentPage = i2;
    }
}
