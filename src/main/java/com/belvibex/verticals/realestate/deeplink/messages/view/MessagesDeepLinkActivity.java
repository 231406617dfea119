/*
 * Entry activity for message deep links. It reads only the `id` query parameter from the link,
 * opens the conversation screen with a back stack and that id, passes the URI to a handler, and
 * finishes itself.
 */
package com.belvibex.verticals.realestate.deeplink.messages.view;

import android.content.Intent;
import android.os.Bundle;

import com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity;

import app.navigation.intent.DeepLinkNavigator;
import app.di.component.RealEstateComponent;
import app.di.component.DaggerAppComponent;
import app.main.vertical.features.routing.model.ParsedDeepLink;
import g.c.a.a.search.query.UriHandler;
import app.ui.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MessagesDeepLinkActivity extends BaseActivity {

    public Class<?> targetActivity = ConversationActivity.class;
    public UriHandler uriHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        RealEstateComponent appComponent = getRealEstateApplication().component;
        Objects.requireNonNull(appComponent);
        builder.appComponent = appComponent;
        // Only the URI handler is taken from the built component; no router is needed, because the
        // query is parsed locally below.
        UriHandler handler = ((DaggerAppComponent) builder.build()).appComponent.uriHandler();
        Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
        this.uriHandler = handler;
        DeepLinkNavigator deepLinkNavigator = new DeepLinkNavigator();
        Intent sourceIntent = getIntent();
        Class<?> target = this.targetActivity;
        ParsedDeepLink parsedDeepLink = ParsedDeepLink.parse(getIntent().getData().toString());
        // Query parameters are stored as alternating key and value entries
        List<String> parameters = parsedDeepLink.queryNamesAndValues;
        String id = null;
        if (parameters != null) {
            int size = parameters.size();
            // Steps by two so that i always lands on a name. For a query a=1&id=7 the list is [a,
            // 1, id, 7]: the match is at i=2, and id becomes 7, read from index 3. The first `id`
            // found wins.
            for (int i = 0; i < size; i += 2) {
                if ("id".equals(parsedDeepLink.queryNamesAndValues.get(i))) {
                    id = parsedDeepLink.queryNamesAndValues.get(i + 1);
                    break;
                }
            }
        }
        Map<String, String> queries = new HashMap<>();
        // When the link has no `id` parameter, or no query at all, the map still contains the key,
        // mapped to null.
        queries.put("id", id);
        Intent intent = deepLinkNavigator.buildIntent(this, sourceIntent, target, queries);

        deepLinkNavigator.startWithBackStack(this, intent, targetActivity);
        // The handler receives the same URI that was parsed above, after the conversation screen
        // has been started.
        uriHandler.handleUri(getIntent().getData());
        finish();
    }
}
