/*
 * Handles broadcasts raised by push notifications. An open action builds a URL from the
 * notification's path and resolves it against the injected router's route table. It then gathers
 * parameters from the path pattern, the route defaults and the query string, and launches the
 * route's activity with its parent stack. A dismiss action is only tracked. Dependencies are
 * rebuilt on every broadcast, so onReceive assigns the tracker and router before anything uses
 * them.
 */
package com.belvibex.verticals.realestate.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearch;

import app.main.vertical.features.di.component.DaggerNotificationComponent;
import app.main.vertical.features.routing.model.ParsedDeepLink;
import app.routing.model.Route;
import app.routing.UriRouter;
import app.listing.tracking.AdTracker;
import common.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

public class NotificationRoutingReceiver extends BroadcastReceiver {

    /**
     * Assigned by setupDI at the start of each onReceive, together with router.
     */
    public AdTracker analytics;
    public UriRouter router;

    @Override
    public void onReceive(Context context, Intent intent) {
        setupDI(context);
        String action = intent.getAction();
        // The four open actions share one branch; matching here is case-sensitive, while the
        // dismiss check in the default branch ignores case.
        switch (action) {
            case "ua.otodom_PRIMARY":
            case "ua.otodom_TERTIARY":
            case "ua.otodom":
            case "ua.otodom_SECONDARY": {
                int notificationType = intent.getIntExtra("extra-type", 0);
                // Types 19 and 20 go to the price-alert tracking call; every other type goes to
                // the general one, including the default 0 when the extra is absent.
                if (notificationType == 19 || notificationType == 20) {
                    analytics.trackPriceAlertPush("push_open", notificationType);
                } else {
                    analytics.trackAlertPush("push_open", notificationType);
                }
                String path = intent.getStringExtra("extra-path");
                SavedSearch search = intent.getParcelableExtra("extra-params");

                // With no path the base URL keeps its trailing slash. A path equal to the base,
                // with or without the slash and in any case, gives the base without it. Any other
                // path is appended, so "/offer/42" yields the base followed by "/offer/42".
                String url = "https://www.homes.example/";
                if (!AppUtils.isEmpty(path)) {
                    if (!path.equalsIgnoreCase("https://www.homes.example")
                            && !path.equalsIgnoreCase("https://www.homes.example/")) {
                        url = "https://www.homes.example" + path;
                    } else {
                        url = "https://www.homes.example";
                    }
                }
                if (router.routeTable.routes.isEmpty()) {
                    throw new IllegalStateException("Routing registry is empty. Please add routes.");
                }
                // First registered route whose pattern finds the link, else the fallback route
                Route route = null;
                // find() accepts a match anywhere in the route's match target, and the link is
                // parsed again for each candidate.
                for (Route candidate : router.routeTable.routes) {
                    ParsedDeepLink link = ParsedDeepLink.parse(url);
                    if (candidate.pattern.matcher(candidate.matchTarget(link)).find()) {
                        route = candidate;
                        break;
                    }
                }
                if (route == null) {
                    route = router.routeTable.defaultRoute;
                }
                // matches() needs the whole target to match, which is stricter than the find()
                // used for selection. A route picked by a partial match, or the default route, can
                // therefore yield no path parameters.
                Matcher matcher = route.pattern.matcher(route.matchTarget(ParsedDeepLink.parse(url)));
                HashMap<String, String> params = new HashMap<>(route.paramNames.size());
                if (matcher.matches()) {
                    // Capture groups are numbered from 1 in paramNames order and blank captures
                    // are skipped, so names [id] with group 1 "42" give id=42.
                    int group = 1;
                    for (String name : route.paramNames) {
                        String value = matcher.group(group++);
                        if (AppUtils.isNotEmpty(value.trim())) {
                            params.put(name, value);
                        }
                    }
                }
                // Route defaults are put after the path values and overwrite any with the same
                // name.
                Map<String, String> defaultParams = route.defaultParams;
                if (defaultParams != null) {
                    params.putAll(defaultParams);
                }
                // Query parameters of the opened link are added last and win
                ParsedDeepLink routeLink = ParsedDeepLink.parse(url);
                if (routeLink != null) {
                    Set<String> names;
                    if (routeLink.queryNamesAndValues == null) {
                        names = Collections.emptySet();
                    } else {
                        // queryNamesAndValues is a flat list of name, value pairs: even indices
                        // hold names and odd ones their values. The LinkedHashSet keeps first-seen
                        // order and drops repeats.
                        Set<String> collectedNames = new LinkedHashSet<>();
                        int size = routeLink.queryNamesAndValues.size();
                        for (int i = 0; i < size; i += 2) {
                            collectedNames.add(routeLink.queryNamesAndValues.get(i));
                        }
                        names = Collections.unmodifiableSet(collectedNames);
                    }
                    for (String name : names) {
                        List<String> values;
                        if (routeLink.queryNamesAndValues == null) {
                            values = Collections.emptyList();
                        } else {
                            ArrayList<String> collectedValues = new ArrayList<>();
                            int size = routeLink.queryNamesAndValues.size();
                            // Each name collects all its values, and putting them in turn leaves
                            // the last, so [a, 1, b, 2, a, 3] ends with a=3 and b=2.
                            for (int i = 0; i < size; i += 2) {
                                if (name.equals(routeLink.queryNamesAndValues.get(i))) {
                                    collectedValues.add(routeLink.queryNamesAndValues.get(i + 1));
                                }
                            }
                            values = Collections.unmodifiableList(collectedValues);
                        }
                        for (String value : values) {
                            params.put(name, value);
                        }
                    }
                }
                Class<?> activityClass = route.activityClass;
                // Every parameter becomes a String extra; the saved search, when present, travels
                // separately as a Parcelable under "params".
                Bundle bundle = new Bundle();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
                Intent routeIntent = new Intent(context, activityClass);
                routeIntent.putExtras(bundle);
                if (search != null) {
                    routeIntent.putExtra("params", search);
                }
                routeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The activity's declared parents are placed beneath it so Back leads up through
                // them. Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent
                // and replaces its extras.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(activityClass);
                stackBuilder.addNextIntent(routeIntent);
                PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                // If the pending intent was cancelled, the same intent is started directly,
                // without the parent stack.
                try {
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    context.startActivity(routeIntent);
                }

                int notificationId = intent.getIntExtra("extra-notify-id", 0);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notificationId);
                // Closing system dialogs collapses the notification shade after the tap.
                context.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
                break;
            }
            default: {
                if (action.equalsIgnoreCase("ua.otodom_DISMISS")) {
                    int notificationType = intent.getIntExtra("extra-type", 0);
                    if (notificationType == 19 || notificationType == 20) {
                        analytics.trackPriceAlertPush("push_dismiss", notificationType);
                    } else {
                        analytics.trackAlertPush("push_dismiss", notificationType);
                    }
                }
                break;
            }
        }
    }

    /**
     * Casts the application context to RealEstateApplication, so the receiver works only inside
     * that application; a new component is built on each call.
     */
    private void setupDI(Context context) {
        DaggerNotificationComponent component = (DaggerNotificationComponent) DaggerNotificationComponent.builder()
                .appComponent(((RealEstateApplication) context.getApplicationContext()).component)
                .build();
        component.appComponent.preferences();
        analytics = component.appComponent.adTracker();
        router = component.appComponent.uriRouter();
        component.appComponent.handler();
    }
}
