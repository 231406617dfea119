/*
 * Shows one message thread. onCreate pulls its dependencies from the application component, reads
 * the conversation id from the launching intent, and builds a ConversationPresenter that shares
 * the default EventBus. The presenter loads the thread into a list anchored to the bottom.
 * Archive/restore, delete and block/unblock each send an API call through the presenter's client,
 * with result and error consumers. Each of these actions sets resultSent, so leaving by back or
 * home posts a MessageSentOrReceivedEvent. The presenter is registered on the bus in onCreate and
 * unregistered in onDestroy. onStop refreshes the message counters.
 */
package com.belvibex.verticals.realestate.message.thread.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;
import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;
import com.belvibex.verticals.realestate.message.thread.model.data.ConversationResponse;
import com.belvibex.verticals.realestate.notification.event.MessageSentOrReceivedEvent;

import app.network.AppConfig;
import app.device.ApiLevelChecker;
import app.notify.dialog.DialogBuilderFactory;
import app.util.DrawableLoader;
import app.image.ImageLoader;
import app.rx.SchedulerTransformers;
import app.toolbar.ToolbarHelper;
import app.di.component.RealEstateComponent;
import app.di.factories.StoreFactory;
import app.messages.counters.MessagesManager;
import g.c.a.a.c0.a.conversation.LoadingState;
import app.messages.thread.network.ConversationApiClient;
import app.messages.thread.network.api.ConversationApi;
import app.messages.thread.presenter.ActivateErrorConsumer;
import app.messages.thread.presenter.ActivateResultConsumer;
import app.messages.thread.presenter.ArchiveErrorConsumer;
import app.messages.thread.presenter.ArchiveResultConsumer;
import app.messages.thread.rx.BlockToggleConsumer;
import app.messages.thread.presenter.BlockToggleErrorConsumer;
import app.messages.thread.rx.ConversationPresenter;
import app.messages.thread.presenter.RequestStartConsumer;
import app.messages.thread.presenter.ResponseMapper;
import app.conversation.service.ConversationService;
import app.conversation.adapter.ConversationAdapter;
import app.conversation.marker.ConversationMarker;
import app.conversation.listener.DeleteConversationListener;
import app.conversation.listener.OpenAdClickListener;
import app.listing.tracking.AdTracker;
import app.conversation.listener.SendMessageClickListener;
import app.routing.navigation.Navigator;
import app.ui.activity.BaseActivity;
import app.user.session.UserSessionStore;
import common.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

import ua.otodom.R;

public class ConversationActivity extends BaseActivity implements ConversationMarker,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Taken from the "id" intent extra. When it is null, no load is ever requested.
     */
    public String conversationId;

    public ConversationApiClient conversationTracker;
    public UserSessionStore analytics;
    public BugTrackInterface bugTracker;
    public AppConfig settings;
    public MessagesManager sessionManager;
    public AdTracker navigator;
    public Navigator dataStore;
    public ToolbarHelper toolbarHelper;
    public DrawableLoader imageLoader;
    public ApiLevelChecker apiLevelChecker;
    public SchedulerTransformers threadScheduler;
    public ImageLoader formatter;

    public ConversationService presenter;
    public RecyclerView recyclerView;
    public TextView adTitleView;
    public TextView adLocationView;
    public TextView adPriceView;
    public TextView adMeterView;
    public RelativeLayout adLayout;
    public RelativeLayout sendLayout;
    public ImageView adPhotoView;
    public EditText messageInput;
    public SwipeRefreshLayout swipeRefreshLayout;

    public ConversationAdapter conversationAdapter;
    public ConversationResponse conversation;
    public EventBus eventBus;
    public boolean hasPendingChange;
    /**
     * Becomes true once an archive, delete or block action has been started. finishConversation
     * then posts the change event on exit.
     */
    public boolean resultSent;

    public ConversationActivity() {
        hasPendingChange = false;
        resultSent = false;
        // The default bus is shared with the presenter, which registers on it and receives the
        // events this activity posts.
        eventBus = EventBus.getDefault();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);

        // Dependencies must be resolved before the presenter is built, because it receives
        // conversationTracker and threadScheduler.
        RealEstateComponent.ActivityComponentImpl component =
                getRealEstateApplication().component.activityComponent();
        Retrofit retrofit = component.this$0.retrofitProvider.get();
        conversationTracker = new ConversationApiClient(retrofit.create(ConversationApi.class));
        analytics = component.this$0.userSessionStoreProvider.get();
        bugTracker = component.this$0.bugTrackInterfaceProvider.get();
        settings = component.this$0.apiConfigProvider.get();
        sessionManager = component.this$0.messagesManagerProvider.get();
        navigator = component.this$0.adTrackerProvider.get();
        dataStore = component.this$0.navigatorProvider.get();
        toolbarHelper = component.this$0.toolbarHelperProvider.get();
        imageLoader = AppUtils.provideDrawableLoader(component.this$0.drawableLoaderModule);
        apiLevelChecker = component.this$0.apiLevelCheckerProvider.get();
        threadScheduler = StoreFactory.provideStore(component.this$0.schedulerModule);
        formatter = AppUtils.provideImageLoader(component.this$0.imageLoaderModule);

        conversationId = getIntent().getStringExtra("id");
        presenter = new ConversationPresenter(this, conversationId,
                conversationTracker, new LoadingState(), eventBus, threadScheduler);
        // Paired with the unregister in onDestroy, so the presenter stays subscribed only for the
        // activity's lifetime.
        eventBus.register(presenter);
        recyclerView = (RecyclerView) findViewById(R.id.activity_conversation_rv_conversation);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_conversation_swipe_refresh_layout);
        adLayout = (RelativeLayout) findViewById(R.id.activity_conversation_rl_ad);
        adPhotoView = (ImageView) findViewById(R.id.activity_conversation_iv_ad_photo);
        adTitleView = (TextView) findViewById(R.id.activity_conversation_tv_ad_title);
        adLocationView = (TextView) findViewById(R.id.activity_conversation_tv_ad_location);
        adPriceView = (TextView) findViewById(R.id.activity_conversation_tv_ad_price);
        adMeterView = (TextView) findViewById(R.id.activity_conversation_tv_ad_meter);
        sendLayout = (RelativeLayout) findViewById(R.id.activity_conversation_rl_send);
        messageInput = (EditText) findViewById(R.id.activity_conversation_et_message);

        // The ad header starts hidden.
        adLayout.setVisibility(View.GONE);
        adLayout.setOnClickListener(new OpenAdClickListener(this));
        sendLayout.setOnClickListener(new SendMessageClickListener(this));

        toolbarHelper.setupToolbar(this, R.id.toolbar);
        swipeRefreshLayout.setColorSchemeResources(AppUtils.getRefreshColors());
        swipeRefreshLayout.setOnRefreshListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Anchors the content to the bottom, so a short thread sits just above the input instead
        // of at the top.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes do not resize the view itself, so item changes
        // skip a full relayout.
        recyclerView.setHasFixedSize(true);

        conversationAdapter = new ConversationAdapter(this, formatter, imageLoader);

        recyclerView.setAdapter(conversationAdapter);

        // Loading happens only with an id. The same call is reused by pull-to-refresh and by
        // onActivityResult.
        if (conversationId != null)
            ((ConversationPresenter) presenter).loadConversation(conversationId);

        // The optional "openKeyboard" extra, false when absent, puts focus in the message field.
        if (getIntent().getBooleanExtra("openKeyboard", false)) {
            messageInput.requestFocus();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Archive and block read conversation, so those actions assume the conversation has
        // already been set.
        switch (item.getItemId()) {

            case android.R.id.home:
                // Posts the change event only if an action was started during this visit.
                finishConversation(resultSent);
                return true;

            case R.id.action_archive:
                // The current archived flag picks the call: an archived thread is activated, any
                // other is archived. In each chain the RequestStartConsumer filter can drop the
                // mapped response, and then neither consumer runs. Because filter yields a Maybe,
                // the presenter's maybe scheduler transformer is applied after it.
                if (conversation.status.archived) {
                    ConversationPresenter conversationPresenter = (ConversationPresenter) presenter;
                    conversationPresenter.apiClient.api.activateConversation(conversation.id)
                            .map(ResponseMapper.INSTANCE)
                            .filter(new RequestStartConsumer(conversationPresenter))
                            .compose(conversationPresenter.schedulers.maybeSchedulers)
                            .subscribe(new ActivateResultConsumer(conversationPresenter),
                                    new ActivateErrorConsumer(conversationPresenter));
                } else {
                    ConversationPresenter conversationPresenter = (ConversationPresenter) presenter;
                    conversationPresenter.apiClient.api.archiveConversation(conversation.id)
                            .map(ResponseMapper.INSTANCE)
                            .filter(new RequestStartConsumer(conversationPresenter))
                            .compose(conversationPresenter.schedulers.maybeSchedulers)
                            .subscribe(new ArchiveResultConsumer(conversationPresenter),
                                    new ArchiveErrorConsumer(conversationPresenter));
                }
                // Set when the request is sent, not when it succeeds, so leaving still posts the
                // event if the call fails.
                resultSent = true;
                return true;
            case R.id.action_delete:
                // Skips the dialog while the activity is finishing. "No" has no listener and only
                // dismisses, while "yes" hands deletion to DeleteConversationListener.
                if (!isFinishing())
                    new DialogBuilderFactory(apiLevelChecker).createDialog(this, R.string.conversation_remove_permanently_message)
                            .setTitle(R.string.conversation_remove_permanently)
                            .setNegativeButton(R.string.no, null)
                            .setPositiveButton(R.string.yes, new DeleteConversationListener(this))
                            .show();
                // Set even if the user later answers "no".
                resultSent = true;
                return true;
            case R.id.action_block: {
                String userId = conversation.user.id;
                // The flag asks for the opposite of the current state. A user who is not blocked
                // gets "1" (block), and a blocked user gets "0" (unblock).
                String blockFlag = !conversation.status.blocked ? "1" : "0";
                ConversationPresenter conversationPresenter = (ConversationPresenter) presenter;
                conversationPresenter.apiClient.api.blockUser(userId, blockFlag)
                        .map(ResponseMapper.INSTANCE)
                        .filter(new RequestStartConsumer(conversationPresenter))
                        .compose(conversationPresenter.schedulers.maybeSchedulers)
                        .subscribe(new BlockToggleConsumer(conversationPresenter),
                                new BlockToggleErrorConsumer(conversationPresenter));
                resultSent = true;
                return true;
            }

            default:
                return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated until conversation is set. invalidateOptionsMenu makes the
        // framework call this again once state changes.
        if (conversation != null) {
            MenuInflater menuInflater = getMenuInflater();

            // Archived and active threads use different menu resources. In both, the archive
            // item's title names the action it will take.
            if (conversation.status.archived) {
                menuInflater.inflate(R.menu.conversation_menu_archived, menu);
                MenuItem actionItem = menu.findItem(R.id.action_archive);
                actionItem.setTitle(getString(R.string.conversation_unarchive));
            } else {
                menuInflater.inflate(R.menu.conversation_menu, menu);
                MenuItem actionItem = menu.findItem(R.id.action_archive);
                actionItem.setTitle(getString(R.string.conversation_archive));
            }

            // check user status and set the block menu option title
            MenuItem actionItem = menu.findItem(R.id.action_block);
            if (conversation.status.blocked)
                actionItem.setTitle(getString(R.string.conversation_unblock_user));
            else
                actionItem.setTitle(getString(R.string.conversation_block_user));
        }
        return true;
    }

    /**
     * Flips the local archived flag instead of reading the response. For example, false becomes
     * true, the "moved to archive" toast shows, the menu is rebuilt to offer unarchive, and the
     * title switches to the archived text.
     */
    public void onStatusChanged(BaseResponse response) {
        conversation.status.archived = !conversation.status.archived;
        if (conversation.status.archived)
            showToast(getString(R.string.conversation_moved_to_archive));
        else
            showToast(getString(R.string.conversation_restored_from_archive));

        invalidateOptionsMenu();
        showArchiveStatus();
    }

    public void finishConversation(boolean sendEvent) {
        if (sendEvent)
            eventBus.post(new MessageSentOrReceivedEvent("", 0));
        finish();
    }

    @Override
    public void onBackPressed() {
        finishConversation(resultSent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, including when another screen covers this one, so the counters
        // reflect reads or actions taken here.
        sessionManager.refreshCounters(settings, bugTracker, eventBus, analytics);

    }

    @Override
    public void onDestroy() {
        ((ConversationPresenter) presenter).eventBus.unregister(presenter);

        if (conversationAdapter != null)
            conversationAdapter = null;

        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Reloads the whole thread. Without an id the refresh does nothing.
        if (null != conversationId)
            ((ConversationPresenter) presenter).loadConversation(conversationId);
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked. RESULT_OK reloads the thread, RESULT_CANCELED closes this
        // screen without posting the change event, and any other code is ignored.
        if (resultCode == Activity.RESULT_OK && conversationId != null) {
            ((ConversationPresenter) presenter).loadConversation(conversationId);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            finishConversation(false);
        }
    }

    /**
     * Sets the toolbar title from the archived flag. Nothing changes while conversation is null.
     */
    public final void showArchiveStatus() {
        if (conversation != null) {
            if (conversation.status.archived) {
                toolbarHelper.updateTitle(this, getString(R.string.message_archived));
            } else {
                toolbarHelper.updateTitle(this, getString(R.string.message_received));
            }
        }
    }
}
