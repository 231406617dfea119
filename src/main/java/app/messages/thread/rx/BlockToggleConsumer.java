/*
 * Success consumer of a block or unblock request: it inverts the locally held blocked flag, tells
 * the user and rebuilds the menu.
 */
package app.messages.thread.rx;

import com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity;

import io.reactivex.functions.Consumer;
import ua.otodom.R;

/** The other user was blocked or unblocked: the menu title follows the new state. */
public final class BlockToggleConsumer implements Consumer<Object> {

    public final ConversationPresenter presenter;

    public BlockToggleConsumer(ConversationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object response) {
        ConversationActivity view = presenter.view;
        // The response is never read; the flag is only inverted locally, so each delivery flips it
        // once more.
        view.conversation.status.blocked = !view.conversation.status.blocked;
        // The text is chosen after the flip, so a flag that is now true shows
        // conversation_user_blocked.
        view.showToast(view.getString(view.conversation.status.blocked ? R.string.conversation_user_blocked : R.string.conversation_user_unblocked));
        // Invalidating the menu makes it rebuild, so its title follows the new flag.
        view.invalidateOptionsMenu();
    }
}
