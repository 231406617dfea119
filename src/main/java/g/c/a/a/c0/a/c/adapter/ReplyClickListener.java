/*
 * Opens the conversation for one message with openKeyboard set to true. It reads the message from
 * the adapter's response at the position captured when the row was bound. Unlike a row tap, it
 * leaves the unread count unchanged.
 */
package g.c.a.a.c0.a.c.adapter;

import android.os.Bundle;
import android.view.View;

import com.belvibex.verticals.realestate.message.listing.model.data.Message;
import com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity;

public class ReplyClickListener implements View.OnClickListener {

    public final MessagesAdapter adapter;
    public final int position;

    public ReplyClickListener(final MessagesAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        Message message = adapter.response.messages.get(position);

        Bundle bundle = new Bundle();
        bundle.putBoolean("openKeyboard", true);
        bundle.putString("id", message.id);

        adapter.navigator.startActivityWithExtras(adapter.context, ConversationActivity.class, bundle);
    }
}
