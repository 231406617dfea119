/*
 * Dialog button handler that retries loading the conversation through the presenter.
 */
package app.conversation.listener;

import android.content.DialogInterface;

import com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity;

import app.messages.thread.rx.ConversationPresenter;

public final class RetryMessageListener implements DialogInterface.OnClickListener {
    public final ConversationActivity activity;

    public RetryMessageListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        ConversationActivity conversationActivity = activity;
        // Uses the stored conversationId rather than conversation.id, so a retry works even when
        // no conversation has loaded yet; a null id makes the click do nothing.
        String conversationId = conversationActivity.conversationId;
        if (conversationId != null) {
            ((ConversationPresenter) conversationActivity.presenter).loadConversation(conversationId);
        }
    }
}
