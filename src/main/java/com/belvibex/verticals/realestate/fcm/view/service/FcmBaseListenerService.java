/*
 * Receives Firebase push messages, turns them into notification data, posts system notifications,
 * and hands new registration tokens to a background worker. onCreate builds a PushMessageHandler
 * from the application's dependency component. onMessageReceived parses one of two payload shapes
 * into a NotificationData2, asks the handler whether to show it, and then calls showNotification
 * and records a tracking event. Both branches reach notificationHelper and showNotification by
 * casting the handler's view to this service type, so that view must be an instance of it.
 * showNotification routes content taps, action buttons and dismissals as broadcasts to
 * NotificationRoutingReceiver.
 */
package com.belvibex.verticals.realestate.fcm.view.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;
import com.belvibex.verticals.realestate.favourite.model.FavouriteAdRepository;
import com.belvibex.verticals.realestate.fcm.repository.PlushPushActionPojo;
import com.belvibex.verticals.realestate.fcm.repository.PlushPushButtonPojo;
import com.belvibex.verticals.realestate.fcm.repository.PlushPushCellsPojo;
import com.belvibex.verticals.realestate.fcm.repository.PlushPushPojo;
import com.belvibex.verticals.realestate.notification.NotificationRoutingReceiver;
import com.belvibex.verticals.realestate.notification.exception.NotificationCustomException;
import com.belvibex.verticals.realestate.notification.pojo.NotificationAction;
import com.belvibex.verticals.realestate.notification.pojo.NotificationActions;
import com.belvibex.verticals.realestate.notification.pojo.NotificationData;
import com.belvibex.verticals.realestate.notification.pojo.NotificationRaw;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import common.util.AppUtils;
import app.account.logout.presenter.LogoutPresenter;
import app.messages.counters.MessagesManager;
import app.debug.DebugSettings;
import app.device.ApiLevelChecker;
import app.storage.PreferencesHolder;
import app.user.session.UserSessionStore;
import app.di.component.RealEstateComponent;
import app.di.factories.LogoutModule;
import app.favourite.presenter.FavouriteAdChecker;
import app.di.factories.ViewModelHolder;
import app.notification.NotificationBuilder;
import app.notification.NotificationController;
import app.notification.NotificationData2;
import app.push.handler.PushMessageHandler;
import app.common.marker.ContentMarker;
import app.map.SearchCountStore;
import app.network.AppConfig;
import app.listing.tracking.AdTracker;

import java.io.IOException;
import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import ua.otodom.R;

public class FcmBaseListenerService extends FirebaseMessagingService implements ContentMarker {

    /**
     * Built in onCreate, which the framework runs before any message is delivered to this service.
     */
    public PushMessageHandler pushHandler;

    /**
     * Both fields are recreated for each incoming message, and showNotification reads both, so it
     * relies on onMessageReceived having set them first.
     */
    public ApiLevelChecker androidVersion;
    public NotificationBuilder notificationHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        RealEstateApplication app = (RealEstateApplication) getApplication();
        // plus creates a subcomponent bound to this service; its viewModelHolder supplies the view
        // object passed to the handler.
        RealEstateComponent.ContactModule contactModule = app.component.plus(new ViewModelHolder(this));
        // The contact module is created by the application component, so its dependencies come from there
        RealEstateComponent comp = app.component;
        ViewModelHolder viewModelHolder = contactModule.viewModelHolder;
        MessagesManager messagesManager = comp.messagesManagerProvider.get();
        SearchCountStore searchCountStore = comp.searchCountStoreProvider.get();
        AppConfig appSettings = comp.apiConfigProvider.get();
        BugTrackInterface bugTracker = comp.bugTrackInterfaceProvider.get();
        CookieManager cookieManager = comp.cookieManagerProvider.get();
        PreferencesHolder preferencesHolder = comp.preferencesHolderProvider.get();
        UserSessionStore userSessionStore = comp.userSessionStoreProvider.get();
        // The logout presenter is assembled by hand from component providers and is passed, with
        // the session store, event bus, counters and favourites repository, into the
        // NotificationController.
        LogoutPresenter logoutPresenter = new LogoutModule().providePresenter(comp.retrofitProvider.get(), cookieManager,
                preferencesHolder, comp.preferencesStoreProvider.get(), userSessionStore, messagesManager,
                new FavouriteAdChecker(comp.favouriteAdRepositoryProvider.get()), searchCountStore, comp.getDeviceTokenHelper());
        // This comes from the same provider used for the FavouriteAdChecker above. Whether both
        // get one instance depends on that provider's scope.
        FavouriteAdRepository favouriteAdRepository = comp.favouriteAdRepositoryProvider.get();
        NotificationController notificationController = new NotificationController(userSessionStore,
                EventBus.getDefault(), messagesManager, appSettings, bugTracker, logoutPresenter, searchCountStore,
                favouriteAdRepository);
        AdTracker adTracker = comp.adTrackerProvider.get();
        // The handler holds the view, the controller and the tracker. Both parse branches later
        // read its view and tracker fields.
        pushHandler = new PushMessageHandler(viewModelHolder.viewModel, notificationController, adTracker);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        androidVersion = new ApiLevelChecker(Build.VERSION.SDK_INT);
        notificationHelper = new NotificationBuilder(this, androidVersion);
        PushMessageHandler handler = pushHandler;
        Map<String, String> data = message.getData();
        ObjectMapper mapper = new ObjectMapper();
        // A "message" key holding JSON text wins over a "plush.content" key. A message with
        // neither key is ignored with no notification.
        if (data.containsKey("message")) {
            NotificationRaw raw;
            try {
                raw = mapper.readValue(data.get("message"), NotificationRaw.class);
            } catch (IOException e) {
                DebugSettings.getInstance().logError(PushMessageHandler.class.getCanonicalName(),
                        "error trying to map plush push pojo");
                // On a parse failure the message is logged and dropped, because raw stays null and
                // the branch below is skipped.
                raw = null;
            }
            AdTracker tracker = handler.tracker;
            if (raw != null && raw.isValid()) {
                FcmBaseListenerService service = (FcmBaseListenerService) handler.view;
                NotificationBuilder notificationBuilder = service.notificationHelper;
                String appName = service.getString(R.string.app_name);
                NotificationData2.Builder builder = new NotificationData2.Builder();
                NotificationData notificationData = raw.data;
                int type = builder.type = notificationData.type;
                String id = builder.id = notificationData.id;
                builder.userId = notificationData.userId;
                // The title is always the app name from resources; the payload's alert becomes the
                // body.
                builder.title = appName;
                builder.message = raw.alert;
                builder.params = notificationData.params;
                builder.sound = raw.sound;
                builder.imageUrl = notificationData.imageUrl;
                builder.tracker = notificationData.track;
                // This value, narrowed to int by the cast, becomes the notification id and the
                // pending-intent request code. Two pushes that get the same value replace each
                // other's notification.
                int notifyId = builder.notifyId = (int) notificationBuilder.parseTimestamp(type, id);
                NotificationActions actions = raw.data.actions;
                // With no actions object, path stays unset and showNotification falls back to its
                // default path.
                if (actions != null) {
                    String main = actions.main;
                    if (main != null) {
                        builder.path = main;
                    } else {
                        builder.path = "https://www.realestate.example/";
                    }
                    if (actions.opt != null) {
                        ArrayList<NotificationAction> actionList = new ArrayList<>();
                        for (NotificationAction action : raw.data.actions.opt) {
                            // Options that lack a path or a label are skipped. Each kept option is
                            // rebuilt with the notify id, as a string, as its first argument.
                            if (action.getPath() != null && action.getLabel() != null) {
                                actionList.add(new NotificationAction(String.valueOf(notifyId), action.getLabel(),
                                        action.getPath()));
                            }
                        }
                        builder.actions = actionList;
                    }
                }
                NotificationData2 notification = new NotificationData2(builder);
                // The notification is shown and counted as "push_show" only when the handler
                // accepts it.
                if (handler.handlePush(notification)) {
                    ((FcmBaseListenerService) handler.view).showNotification(notification);
                    tracker.trackAlertPush("push_show", notification.type);
                }
            }
        } else if (data.containsKey("plush.content")) {
            // The flat string map becomes a JSON object. Its "plush.action" entry is still JSON
            // text, so it is mapped again separately, and a missing entry throws JSONException.
            JSONObject object = new JSONObject(data);
            PlushPushPojo pojo;
            try {
                pojo = mapper.readValue(object.toString(), PlushPushPojo.class);
                pojo.action = mapper.readValue(object.get("plush.action").toString(), PlushPushActionPojo.class);
                handler.assignPushType(pojo);
                handler.parseCells(object, mapper, pojo);
            } catch (IOException e) {
                Log.e(PushMessageHandler.class.getCanonicalName(), "error trying to map plush push pojo");
                pojo = null;
            } catch (JSONException e) {
                Log.e(PushMessageHandler.class.getCanonicalName(),
                        "error trying to extract action and cells from plush notification");
                // Either exception drops the whole message: pojo is null and nothing is shown.
                pojo = null;
            }
            if (pojo != null) {
                AdTracker tracker = handler.tracker;
                NotificationBuilder notificationBuilder = ((FcmBaseListenerService) handler.view).notificationHelper;
                NotificationData2.Builder builder = new NotificationData2.Builder();
                builder.type = pojo.type;
                builder.userId = pojo.user_id;
                builder.title = pojo.title;
                builder.message = pojo.content;
                // This shape always asks for sound, so showNotification sets one whenever a sound
                // URI resolves.
                builder.sound = 1;
                // The id is derived from a fixed type of 10 and a null id, not from the payload's
                // type.
                int notifyId = builder.notifyId = (int) notificationBuilder.parseTimestamp(10, null);
                // Only the first cell is used: it supplies the image and at most one button
                // action.
                if (!pojo.cells.isEmpty()) {
                    builder.imageUrl = pojo.cells.get(0).image;
                    PlushPushCellsPojo cell = pojo.cells.get(0);
                    ArrayList<NotificationAction> actionList = new ArrayList<>();
                    if (cell != null) {
                        PlushPushButtonPojo button = cell.button;
                        // A button needs non-empty text and a non-empty action value. Otherwise
                        // builder.actions stays unset and the notification has no buttons.
                        if (button != null && cell.action != null && AppUtils.isNotEmpty(button.text)
                                && AppUtils.isNotEmpty(cell.action.value)) {
                            actionList.add(new NotificationAction(String.valueOf(notifyId), cell.button.text,
                                    cell.action.value));
                            builder.actions = actionList;
                        }
                    }
                }
                NotificationData2 notification = new NotificationData2(builder);
                if (handler.handlePush(notification)) {
                    ((FcmBaseListenerService) handler.view).showNotification(notification);
                    // This branch records through trackPriceAlertPush, while the "message" branch
                    // uses trackAlertPush.
                    tracker.trackPriceAlertPush("push_show", notification.type);
                }
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        if (DebugSettings.getInstance().verbose) {
            Log.i("onNewToken", token);
        }
        Map<String, Object> inputData = new HashMap<>();
        // The worker receives the token as input under "fcm_token".
        inputData.put("fcm_token", token);

        Data data = new Data(inputData);
        Data.toByteArrayInternal(data);

        OneTimeWorkRequest.Builder builder =
                new OneTimeWorkRequest.Builder(FcmRegistrationWorker.class);

        builder.setInputData(data);

        // Using one unique name with APPEND_OR_REPLACE queues a new request after any pending one,
        // or starts fresh if the earlier chain failed or was cancelled, so tokens are registered
        // in arrival order.
        WorkManager
                .getInstance(this)
                .enqueueUniqueWork(
                        "firebase-registration-service-job-tag",
                        ExistingWorkPolicy.APPEND_OR_REPLACE,
                        builder.build()
                );
    }

    /**
     * The channel code below is gated on androidVersion.apiLevel, a check lint cannot see through.
     */
    @SuppressLint("NewApi")
    public void showNotification(NotificationData2 data) {
        NotificationBuilder notificationBuilder = notificationHelper;
        NotificationCompat.Builder builder;
        // Without both a title and a message the builder stays null, and no notification is
        // shown.
        if (!(AppUtils.isNotEmpty(data.title) && AppUtils.isNotEmpty(data.message))) {
            builder = null;
        } else {
            // This channel id matches the channel created below on Android 8 and later before
            // notify is called.
            builder = new NotificationCompat.Builder(notificationBuilder.context, "real_estate_notification_channel_id");
            builder.setSmallIcon(2131165428);
            builder.setContentTitle(data.title);
            builder.setContentText(data.message);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(data.message);
            builder.setStyle(bigTextStyle);
            // The notification's time field is set to 0 instead of the posting time.
            builder.setWhen(0L);
            String path = data.path;
            int type = data.type;
            int notifyId = data.notifyId;
            JsonNode params = data.params;
            String tracker = data.tracker;
            String contentPath = path == null ? "https://www.realestate.example/" : path;
            Intent intent = new Intent("ua.otodom");
            intent.putExtra("extra-path", contentPath);
            intent.putExtra("extra-type", type);
            intent.putExtra("extra-tracker", tracker);
            intent.putExtra("extra-notify-id", notifyId);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // setClass makes the intent explicit to the receiver. The action string and extras
            // carry path, type, tracker and notify id, and params are added as JSON text only when
            // present.
            intent.setClass(notificationBuilder.context, NotificationRoutingReceiver.class);
            if (params != null) {
                intent.putExtra("extra-params", params.toString());
            }
            // The request code is notifyId with FLAG_UPDATE_CURRENT, so a later notification with
            // the same id overwrites the extras of this pending intent.
            builder.setContentIntent(PendingIntent.getBroadcast(notificationBuilder.context, notifyId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT));
            List<NotificationAction> actions = data.actions;
            int actionType = data.type;
            int actionNotifyId = data.notifyId;
            String actionTracker = data.tracker;
            if (AppUtils.isNotEmpty(actions)) {
                // At most two actions are shown
                int actionCount;
                if (actions != null) {
                    if (actions.size() > 2) {
                        actionCount = 2;
                    } else {
                        actionCount = actions.size();
                    }
                } else {
                    actionCount = 0;
                }
                for (int index = 0; index < actionCount; index++) {
                    NotificationAction action = actions.get(index);
                    // Entries that are null or fail isValid(2) are skipped but still use up one of
                    // the two slots. For example, with [invalid, valid, valid] only the second
                    // button is shown.
                    if (action != null && action.isValid(2)) {
                        // Index 0 gets the PRIMARY action string and index 1 the SECONDARY one,
                        // which is how the receiver tells the buttons apart.
                        String actionName = index != 0 ? index != 1 ? index != 2 ? "" : "ua.otodom_TERTIARY"
                                : "ua.otodom_SECONDARY" : "ua.otodom_PRIMARY";
                        String actionPath = action.getPath();
                        Intent actionIntent = new Intent(actionName);
                        actionIntent.putExtra("extra-path", actionPath);
                        actionIntent.putExtra("extra-type", actionType);
                        actionIntent.putExtra("extra-tracker", actionTracker);
                        actionIntent.putExtra("extra-notify-id", actionNotifyId);
                        actionIntent.setClass(notificationBuilder.context, NotificationRoutingReceiver.class);
                        if (notificationBuilder.preferences.isLollipopMr1OrLater()) {
                            actionIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                        // All buttons share actionNotifyId as the request code. Their pending
                        // intents stay distinct because intents with different action strings do
                        // not match.
                        PendingIntent broadcast = PendingIntent.getBroadcast(notificationBuilder.context,
                                actionNotifyId, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.addAction(new NotificationCompat.Action(0, action.getLabel(), broadcast));
                    }
                }
            }
            int sound = data.sound;
            int soundType = data.type;
            String packageName = notificationBuilder.context.getApplicationContext().getPackageName();
            Uri uri;
            // Type 2 uses a sound bundled in the app's resources, and other types use the system's
            // default notification sound.
            if (soundType == 2 && packageName != null) {
                uri = Uri.parse("android.resource://" + packageName + "/2131623936");
            } else {
                uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            // The sound is set only when sound equals 1. On Android 8 and later the channel's
            // sound settings govern instead of this per-notification value.
            if (sound == 1 && uri != null) {
                builder.setSound(uri);
            }
            int dismissType = data.type;
            Intent dismissIntent = new Intent("ua.otodom_DISMISS");
            dismissIntent.putExtra("extra-type", dismissType);
            dismissIntent.setClass(notificationBuilder.context, NotificationRoutingReceiver.class);
            // Request code 0 is shared by every dismiss intent, so with FLAG_UPDATE_CURRENT the
            // most recently posted notification's type replaces the extra in that single pending
            // intent.
            PendingIntent dismissBroadcast = PendingIntent.getBroadcast(notificationBuilder.context, 0, dismissIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setDeleteIntent(dismissBroadcast);
            if (AppUtils.isNotEmpty(data.imageUrl)) {
                try {
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    // The big picture is built by notificationBuilder.build, and on success it
                    // replaces the big text style set above.
                    notificationBuilder.build(data, bigPictureStyle);
                    builder.setStyle(bigPictureStyle);
                } catch (NotificationCustomException e) {
                    // Without the picture the big text style stays
                }
            }
        }
        // A null builder means the title or message was empty, and nothing is posted.
        Notification notification = builder != null ? builder.build() : null;

        if (notification != null) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                //The channel is for Android >= 8
                boolean needsAndroid8 = androidVersion.apiLevel >= Build.VERSION_CODES.O;
                if (needsAndroid8) {
                    NotificationChannel notificationChannel = new NotificationChannel(
                            "real_estate_notification_channel_id",
                            "real_estate_notification_channel",
                            NotificationManager.IMPORTANCE_HIGH
                    );

                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.BLUE);
                    notificationChannel.enableVibration(true);
                    // Creating a channel that already exists with this id does not reset the
                    // user's settings for that channel.
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                // Posting with an id already on screen replaces that notification.
                notificationManager.notify(data.notifyId, notification);
            }
        }
    }

}
