/*
 * Dialog button handler that ends the conversation screen through finishConversation(false),
 * whatever dialog or button id invoked it.
 */
package app.conversation.listener;

import android.content.DialogInterface;

import com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final ConversationActivity activity;

    public DismissDialogListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.finishConversation(false);
    }
}
