package g.c.a.a.c0.a.conversation;

import com.belvibex.verticals.realestate.notification.event.MessageSentOrReceivedEvent;

import app.messages.holder.MessagesApiHolder;
import g.c.a.a.c0.a.conversation.contract.ConversationContract;
import messages.fragment.MessagesFragment;
import app.messages.thread.base.ThreadItem;
import app.rx.SchedulerTransformers;
import p.a.a.c_2;
import p.a.a.l_2;

/**
 * Loads the two message lists and reloads the selected one when a message is sent or received.
 */
public class ConversationPresenter implements ConversationContract {

    public LoadingState loadingState;
    public MessagesApiHolder repository;
    /**
     * Typed as ThreadItem but cast to MessagesFragment everywhere, so it must always hold a
     * MessagesFragment.
     */
    public ThreadItem view;
    public c_2 eventBus;
    public SchedulerTransformers scheduler;

    public ConversationPresenter(
            MessagesFragment view,
            LoadingState loadingState,
            MessagesApiHolder repository,
            c_2 eventBus,
            SchedulerTransformers scheduler
    ) {
        this.view = view;
        this.loadingState = loadingState;
        this.repository = repository;
        this.eventBus = eventBus;
        this.scheduler = scheduler;
    }

    /**
     * Every success and error path ends here, clearing the loading flag and the view's refresh
     * state.
     */
    public void resetLoading() {
        loadingState.loading = false;
        ((MessagesFragment) view).setRefreshingLater(false);
    }

    /**
     * Fetches the bad list; on success it replaces badListMessages, and on error the blank state
     * is shown.
     */
    public void loadNewMessages() {
        loadingState.loading = true;
        ((MessagesFragment) view).setRefreshingLater(true);

        repository.api.getNewMessages()
                .h(MessagesMapper.INSTANCE)
                .e(new HasViewPredicate(this))
                .b(scheduler.maybeSchedulers)
                .f(new RefreshConsumer(this), new ReloadErrorConsumer(this));
    }

    /**
     * Fetches the good list; on success it replaces goodListMessages, and on error the blank state
     * is shown.
     */
    public void loadMessages() {
        loadingState.loading = true;
        ((MessagesFragment) view).setRefreshingLater(true);

        repository.api.getMessages()
                .h(MessagesMapper.INSTANCE)
                .e(new HasViewPredicate(this))
                .b(scheduler.maybeSchedulers)
                .f(new FirstPageConsumer(this), new InitErrorConsumer(this));
    }


    // Reloads the list of the currently selected tab
    @l_2
    public void onEvent(MessageSentOrReceivedEvent event) {
        // Tab 0 reloads the good list and any other tab reloads the bad list, through the
        // fragment's own presenter.
        if(event != null) {
            MessagesFragment item = (MessagesFragment) view;

            if(item.selectedTab == 0) {
                ((ConversationPresenter) item.presenter).loadMessages();

            } else {
                ((ConversationPresenter) item.presenter).loadNewMessages();
            }
        }
    }

}
