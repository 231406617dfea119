/*
 * Click handler that posts the typed text as an answer to the open conversation and routes the
 * reply to the presenter.
 */
package app.conversation.listener;

import android.view.View;

import com.belvibex.verticals.realestate.message.thread.model.data.ConversationResponse;
import com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity;

import app.messages.thread.rx.AnswerResponseMapper;
import app.messages.thread.rx.AnswerSentConsumer;
import app.messages.thread.rx.AnswerSentPredicate;
import app.messages.thread.rx.ConversationLoadErrorConsumer;
import app.messages.thread.rx.ConversationPresenter;
import common.util.AppUtils;

public final class SendMessageClickListener implements View.OnClickListener {
    public final ConversationActivity activity;

    public SendMessageClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Returns early unless AppUtils.isNotEmpty accepts the input text, a conversation is loaded and no send
        // is in progress. The in-progress check stops double taps from sending twice.
        if (!AppUtils.isNotEmpty(activity.messageInput.getText().toString()) || activity.conversation == null || activity.hasPendingChange) {
            return;
        }
        // Set before the request starts so that a second tap returns at the guard; nothing in this
        // method clears it.
        activity.hasPendingChange = true;
        ConversationPresenter presenter = (ConversationPresenter) activity.presenter;
        ConversationResponse conversation = activity.conversation;
        String conversationId = conversation.id;
        // The text is read again after the guard; both reads happen within the same click, so they
        // see the same text.
        String message = activity.messageInput.getText().toString();
        // The reply is mapped with AnswerResponseMapper and passed to AnswerSentConsumer only when
        // AnswerSentPredicate accepts it, running on the presenter's schedulers; errors go to
        // ConversationLoadErrorConsumer.
        presenter.apiClient.api.sendAnswer(message, conversationId)
                .map(AnswerResponseMapper.instance)
                .filter(new AnswerSentPredicate(presenter))
                .compose(presenter.schedulers.maybeSchedulers)
                .subscribe(new AnswerSentConsumer(presenter), new ConversationLoadErrorConsumer(presenter));
    }
}
