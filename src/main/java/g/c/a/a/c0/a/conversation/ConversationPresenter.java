/*
 * Loads the message lists for two tabs through RxJava chains and updates the messages fragment
 * held in view. Both load methods raise the shared loading flag and the fragment's refreshing
 * indicator, fetch from the API, and unwrap the response with MessagesMapper. Results are dropped
 * once view is null; otherwise they go to a consumer that stores them and calls resetLoading.
 * loadMessages fills the inbox response and loadNewMessages fills the archive response.
 */
package g.c.a.a.c0.a.conversation;

import com.belvibex.verticals.realestate.notification.event.MessageSentOrReceivedEvent;

import app.messages.holder.MessagesApiHolder;
import g.c.a.a.c0.a.conversation.contract.ConversationContract;
import messages.fragment.MessagesFragment;
import app.messages.thread.base.ThreadItem;
import app.rx.SchedulerTransformers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConversationPresenter implements ConversationContract {

    public LoadingState loadingState;
    public MessagesApiHolder repository;
    /**
     * Declared as ThreadItem but cast to MessagesFragment wherever it is used; the constructor
     * assigns a MessagesFragment.
     */
    public ThreadItem view;
    public EventBus eventBus;
    public SchedulerTransformers scheduler;

    public ConversationPresenter(
            MessagesFragment view,
            LoadingState loadingState,
            MessagesApiHolder repository,
            EventBus eventBus,
            SchedulerTransformers scheduler
    ) {
        this.view = view;
        this.loadingState = loadingState;
        this.repository = repository;
        this.eventBus = eventBus;
        this.scheduler = scheduler;
    }

    /**
     * Called by the success and the error consumers, so the flag and the refresh indicator drop
     * whether or not the request succeeded.
     */
    public void resetLoading() {
        loadingState.loading = false;
        ((MessagesFragment) view).setRefreshingLater(false);
    }

    public void loadNewMessages() {
        loadingState.loading = true;
        ((MessagesFragment) view).setRefreshingLater(true);

        // Fetches archived answers. RefreshConsumer stores them as the archive response, and
        // ReloadErrorConsumer shows the blank state on failure.
        repository.api.getArchivedAnswers()
                .map(MessagesMapper.INSTANCE)
                .filter(new HasViewPredicate(this))
                .compose(scheduler.maybeSchedulers)
                .subscribe(new RefreshConsumer(this), new ReloadErrorConsumer(this));
    }

    public void loadMessages() {
        loadingState.loading = true;
        ((MessagesFragment) view).setRefreshingLater(true);

        // Fetches all answers. FirstPageConsumer stores them as the inbox response, and
        // InitErrorConsumer shows the blank state on failure.
        repository.api.getAllAnswers()
                .map(MessagesMapper.INSTANCE)
                .filter(new HasViewPredicate(this))
                .compose(scheduler.maybeSchedulers)
                .subscribe(new FirstPageConsumer(this), new InitErrorConsumer(this));
    }


    // Reloads the list of the currently selected tab
    @Subscribe
    public void onEvent(MessageSentOrReceivedEvent event) {
        if(event != null) {
            MessagesFragment item = (MessagesFragment) view;

            // Tab 0 reloads through loadMessages and any other tab through loadNewMessages. The
            // presenter is taken from the fragment rather than this, so the fragment's own
            // presenter runs.
            if(item.selectedTab == 0) {
                ((ConversationPresenter) item.presenter).loadMessages();

            } else {
                ((ConversationPresenter) item.presenter).loadNewMessages();
            }
        }
    }

}
