/*
 * Dialog button handler that calls finishConversation(false) on its activity, ignoring which
 * dialog or button id triggered the click.
 */
package app.conversation.listener;

import android.content.DialogInterface;

import com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity;

public final class ClosePromptListener implements DialogInterface.OnClickListener {
    public final ConversationActivity activity;

    public ClosePromptListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.finishConversation(false);
    }
}
