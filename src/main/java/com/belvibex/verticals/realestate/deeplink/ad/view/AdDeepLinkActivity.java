/*
 * Entry activity for ad deep links. It builds a component from the application component and turns
 * the link's query string into a key-value map. It then opens the ad screen with a back stack,
 * passes the same URI to a handler, and finishes itself so it never stays on screen.
 */
package com.belvibex.verticals.realestate.deeplink.ad.view;

import android.content.Intent;
import android.os.Bundle;

import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;

import app.navigation.intent.DeepLinkNavigator;
import app.di.component.RealEstateComponent;
import app.di.component.DaggerAppComponent;
import app.routing.UriRouter;
import g.c.a.a.search.query.UriHandler;
import app.ui.activity.BaseActivity;

import java.util.Map;
import java.util.Objects;

public class AdDeepLinkActivity extends BaseActivity {

    public Class<?> targetActivity = RealEstateAdActivity.class;
    public UriHandler uriHandler;
    public UriRouter deepLinkMapper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        RealEstateComponent appComponent = getRealEstateApplication().component;
        // Fails fast with NullPointerException if the application component is not set yet, before
        // anything is built.
        Objects.requireNonNull(appComponent);
        builder.appComponent = appComponent;
        DaggerAppComponent component = (DaggerAppComponent) builder.build();

        UriRouter uriRouter = component.appComponent.uriRouter();
        Objects.requireNonNull(uriRouter, "Cannot return null from a non-@Nullable component method");
        this.deepLinkMapper = uriRouter;
        UriHandler handler = component.appComponent.uriHandler();
        Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
        this.uriHandler = handler;
        DeepLinkNavigator deepLinkNavigator = new DeepLinkNavigator();
        // getDataString is the full link text. The router extracts its query parameters, and
        // buildIntent receives them together with the incoming intent.
        Map<String, String> parsedQueries = deepLinkMapper.parseQueryParams(getIntent().getDataString());
        Intent intent = deepLinkNavigator.buildIntent(this, getIntent(), targetActivity, parsedQueries);
        deepLinkNavigator.startWithBackStack(this, intent, targetActivity);

        // The URI is handed over after the target screen has been started and before finish, so
        // handling runs while this activity is still alive.
        uriHandler.handleUri(getIntent().getData());
        finish();
    }
}
