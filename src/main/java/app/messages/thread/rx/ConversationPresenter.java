/*
 * Fetches one conversation and feeds it into ConversationActivity through an Rx chain, while
 * keeping a shared loading flag and the swipe-refresh spinner in step. loadConversation sets the
 * flag, shows the spinner and subscribes. ConversationLoadedConsumer or
 * ConversationLoadErrorConsumer then calls resetLoading to undo both. The consumers and filters
 * all read this presenter's view field when they run. onEvent is an EventBus subscriber that
 * reloads the conversation when a matching push arrives.
 */
package app.messages.thread.rx;

import com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity;
import com.belvibex.verticals.realestate.notification.event.MessageSentOrReceivedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.conversation.listener.RefreshRunnable;
import app.conversation.service.ConversationService;
import app.messages.thread.network.ConversationApiClient;
import app.rx.SchedulerTransformers;
import g.c.a.a.c0.a.conversation.LoadingState;

/**
 * Loads one conversation into ConversationActivity and reloads it when an answer arrives for it.
 * The activity's menu actions and listeners run their requests through its apiClient and schedulers.
 */
public class ConversationPresenter implements ConversationService {

    /**
     * Read by every consumer and filter at delivery time; setting it to null makes the filters
     * drop successful results.
     */
    public ConversationActivity view;
    /**
     * The id that pushes are matched against; while it is null, onEvent never reloads.
     */
    public String conversationId;
    public ConversationApiClient apiClient;
    /**
     * Its loading flag is true from loadConversation until a consumer calls resetLoading.
     */
    public LoadingState loadingState;
    public EventBus eventBus;
    public SchedulerTransformers schedulers;

    public ConversationPresenter(ConversationActivity view, String conversationId, ConversationApiClient apiClient,
                                 LoadingState loadingState, EventBus eventBus, SchedulerTransformers schedulers) {
        this.view = view;
        this.conversationId = conversationId;
        this.apiClient = apiClient;
        this.loadingState = loadingState;
        this.eventBus = eventBus;
        this.schedulers = schedulers;
    }

    public void loadConversation(String id) {
        loadingState.loading = true;
        // View.post queues the spinner change on the UI thread, so it runs after the current work.
        view.swipeRefreshLayout.post(new RefreshRunnable(view, true));
        // The response is mapped to its body, dropped if the screen has gone, switched by the
        // shared Maybe schedulers and handed to exactly one of the two consumers.
        apiClient.api.getConversation(id)
                .map(AnswerResponseMapper.instance)
                .filter(new ConversationViewPredicate(this))
                .compose(schedulers.maybeSchedulers)
                .subscribe(new ConversationLoadedConsumer(this), new ConversationLoadErrorConsumer(this));
    }

    public void resetLoading() {
        loadingState.loading = false;
        view.swipeRefreshLayout.post(new RefreshRunnable(view, false));
    }

    /** A push for this conversation (or one naming none) reloads it. */
    @Subscribe
    public void onEvent(MessageSentOrReceivedEvent event) {
        // Example: with conversationId "c1", a messageId of "c1", "" or null reloads, while "c2"
        // does nothing.
        if (conversationId != null && (event.messageId == null || event.messageId.isEmpty()
                || conversationId.equals(event.messageId))) {
            loadConversation(conversationId);
        }
    }
}
