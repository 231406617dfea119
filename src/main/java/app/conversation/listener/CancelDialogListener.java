/*
 * Dialog button handler that closes the conversation by calling finishConversation(false) on its
 * activity, whichever dialog or button id fired it.
 */
package app.conversation.listener;

import android.content.DialogInterface;

import com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public final ConversationActivity activity;

    public CancelDialogListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.finishConversation(false);
    }
}
