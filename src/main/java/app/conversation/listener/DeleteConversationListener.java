/*
 * Dialog button handler that deletes the open conversation through the API and reports the outcome
 * to the presenter.
 */
package app.conversation.listener;

import android.content.DialogInterface;

import com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity;

import app.conversation.service.ConversationService;
import app.messages.thread.rx.AnswerErrorConsumer;
import app.messages.thread.rx.BaseResponseMapper;
import app.messages.thread.rx.ConversationPresenter;
import app.messages.thread.rx.ConversationRemovedConsumer;
import app.messages.thread.rx.ConversationViewPredicate;

public final class DeleteConversationListener implements DialogInterface.OnClickListener {
    public final ConversationActivity activity;

    public DeleteConversationListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        ConversationActivity activity = this.activity;
        ConversationService conversationService = activity.presenter;
        // Requires a loaded conversation; a null activity.conversation throws here.
        String conversationId = activity.conversation.id;
        // The activity's presenter is typed as ConversationService, which declares nothing; this
        // cast throws ClassCastException for any other implementation.
        ConversationPresenter presenter = (ConversationPresenter) conversationService;
        // The response is mapped, passed through ConversationViewPredicate so the success consumer
        // runs only when it accepts the result, then run on the presenter's schedulers; failures
        // go to AnswerErrorConsumer.
        presenter.apiClient.api.deleteConversation(conversationId)
                .map(BaseResponseMapper.instance)
                .filter(new ConversationViewPredicate(presenter))
                .compose(presenter.schedulers.maybeSchedulers)
                .subscribe(new ConversationRemovedConsumer(presenter), new AnswerErrorConsumer(presenter));
    }
}
