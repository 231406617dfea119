/*
 * Finds or creates the drawer fragment and wires its NavigationDrawerController to this activity's
 * views. It then turns the launching intent into a screen through showRoute, and does the same for
 * every later intent in onNewIntent. A route is matched by its path suffix, taken from the
 * "fragment" extra or from the intent's link with the query removed. A search link that has a
 * query goes to SearchLinkLoader, which reports through its success and error consumers.
 * navigator, registerConfig, searchHolder and userSession are filled from the application
 * component at the end of onCreate. This happens after the first route is shown, which is why
 * showRoute reads the controller rather than these fields.
 */
package com.belvibex.verticals.realestate.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.belvibex.verticals.realestate.drawer.view.fragment.RealEstateNavigationDrawerFragment;
import com.belvibex.verticals.realestate.helpers.model.MenuOptions;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearchAdapterDeleterPojo;

import app.account.logout.presenter.LogoutPresenter;
import app.di.component.RealEstateComponent;
import app.di.factories.LogoutModule;
import app.drawer.controller.NavigationDrawerController;
import app.favourite.presenter.FavouriteAdChecker;
import app.main.dialogs.StartPrompts;
import app.model.search.AppConfig;
import app.nav.fragments.FragmentNavigator;
import app.nav.fragments.SavedSearchRouter;
import app.model.search.SearchFilters;
import app.search.deeplink.DeepLinkDependencies;
import app.search.deeplink.DeepLinkErrorHandler;
import app.search.deeplink.SearchAdsSuccessConsumer;
import app.search.deeplink.SearchLinkLoader;
import app.search.deeplink.contract.ViewContract;
import app.ui.activity.BaseActivity;
import search.storage.SearchRepository;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import ua.otodom.R;

/**
 * The main screen: hosts the app's fragments in R.id.container and the navigation drawer, and is
 * the target of the routes that carry a "fragment" extra naming the screen to show.
 */
public class RealEstateMainActivity extends BaseActivity implements ViewContract {
    /** The saved-search row a listing opened from the saved searches may delete on return. */
    public SavedSearchAdapterDeleterPojo adapterDeleter = new SavedSearchAdapterDeleterPojo();

    /**
     * onOptionsItemSelected and showRoute both read its presenter, so it has to be set in onCreate
     * before either can run.
     */
    public RealEstateNavigationDrawerFragment drawerFragment;

    /** Ends the session (logout, clear) before the e-mail confirmation opens registration. */
    public LogoutPresenter userSession;
    /**
     * The same navigator showRoute reaches through the controller, copied here only after the
     * first route has been handled.
     */
    public FragmentNavigator navigator;
    /** The registration mode (GDPR form or not), as login's create-account link reads it. */
    public AppConfig registerConfig;
    /**
     * The controller's own router instance, not a copy; showRoute reads it through
     * drawerFragment.presenter.
     */
    public SavedSearchRouter navigationHelper;
    /** The stored current search, which a search deep link opens in the listing. */
    public SearchRepository searchHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The drawer fragment is retained, so a recreated activity finds it again by its id.
        FragmentManager manager = getSupportFragmentManager();
        drawerFragment = (RealEstateNavigationDrawerFragment) manager.findFragmentById(R.id.navigation_drawer);
        // On a first start nothing is found. commitNow adds the fragment at once, so it is
        // attached before its presenter is wired below; a plain commit would only run later.
        if (drawerFragment == null) {
            drawerFragment = new RealEstateNavigationDrawerFragment();
            manager.beginTransaction().replace(R.id.navigation_drawer, drawerFragment).commitNow();
        }
        // The controller's drawer views, toggle and pages; its fragment picks the first row once
        // the activity is created (home on a plain start).
        NavigationDrawerController drawer = drawerFragment.presenter;
        drawer.drawerLayout = findViewById(R.id.drawer_layout);
        drawer.drawerView = findViewById(R.id.navigation_drawer);
        drawer.actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer.drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawer.termsUrl = getString(R.string.drawer_terms_url);
        drawer.privacyUrl = getString(R.string.drawer_privacy_url);
        // The controller itself is registered to receive the drawer's open and close events.
        drawer.drawerLayout.addDrawerListener(drawer);
        // The action bar is null under a theme without one; the up arrow is enabled only when it
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A restored activity already has its fragments back, so routing again would stack a
        // second screen on top.
        if (savedInstanceState == null) {
            showRoute(getIntent());
        }
        StartPrompts.show(this);
        RealEstateComponent component = getRealEstateApplication().component;
        navigationHelper = drawer.navigationHelper;
        navigator = navigationHelper.fragmentNavigator;
        registerConfig = component.appConfigProvider.get();
        // A new repository is made each time the activity is created, over the component's Realm
        // configuration.
        searchHolder = new SearchRepository(component.realmConfigManagerProvider.get());
        // The logout presenter is built by hand from the component's providers, wrapping the
        // favourite-ad repository in a new FavouriteAdChecker.
        userSession = new LogoutModule().providePresenter(component.retrofitProvider.get(), component.cookieManagerProvider.get(),
                component.preferencesHolderProvider.get(), component.preferencesStoreProvider.get(), component.userSessionStoreProvider.get(),
                component.messagesManagerProvider.get(), new FavouriteAdChecker(component.favouriteAdRepositoryProvider.get()),
                component.searchCountStoreProvider.get(), component.getDeviceTokenHelper());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this route instead of the one the activity
        // was launched with.
        setIntent(intent);
        showRoute(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle consumes the home tap to open or close the drawer; any other item goes
        // to the superclass.
        return drawerFragment.presenter.actionBarDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Opens the screen a route names in its "fragment" extra (the route table's URL for it); with
     * no extra the drawer shows home. Screens that need an account open the login page for guests.
     */
    public void showRoute(Intent intent) {
        String route = intent.getStringExtra("fragment");
        // A site link opened in the app (a search link) names its screen by its own path.
        Uri link = intent.getData();
        // The link is used only when there is no extra, so an explicit "fragment" always wins over
        // the intent's data.
        if (route == null && link != null) {
            // Only the query is dropped: a link ending in /search?x=1 becomes the same address
            // ending in /search, which matches the search branches below.
            route = link.buildUpon().clearQuery().build().toString();
        }
        // Nothing to route: the current screen stays, which on a fresh start is the drawer's home
        // page.
        if (route == null) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        NavigationDrawerController drawer = drawerFragment.presenter;
        SavedSearchRouter router = drawer.navigationHelper;
        // The login state is read once here and used by every branch below.
        boolean signedIn = drawer.dependencies.userRepository.hasUserId();
        // Branches are tried in order, and the first matching suffix wins. A route that matches
        // none of them opens home.
        if (route.endsWith("/login")) {
            router.showLoginPage(manager);
        } else if (route.endsWith("/ads")) {
            // The listing opens with the save-search menu enabled.
            router.fragmentNavigator.showListingFragment(manager, 0, new MenuOptions.Builder().hasSaveSearchMenu(true).build(), false);
        } else if (route.endsWith("/saved-searches")) {
            // Saved searches need an account: a guest gets the login page instead, and the "id"
            // extra is not used.
            if (signedIn) {
                router.fragmentNavigator.showObservedSearches(manager, intent.getStringExtra("id"));
            } else {
                router.showLoginPage(manager);
            }
        } else if (route.endsWith("/messages")) {
            router.showMessagesOrLogin(manager, signedIn, false);
        } else if (route.endsWith("/search") && link != null && link.getQuery() != null) {
            // The backend decodes the link's search; it is stored and its listing opens.
            RealEstateComponent component = getRealEstateApplication().component;
            DeepLinkDependencies dependencies = new DeepLinkDependencies(this, component.preferencesStoreProvider.get(),
                    component.schedulerTransformersProvider.get(), component.realmConfigManagerProvider.get(), new SearchFilters());
            Retrofit api = component.retrofitProvider.get();
            // The progress indicator is shown before the request starts; this method never hides
            // it.
            showProgress(true);
            // The cast expects the Retrofit instance to use an OkHttpClient as its call factory;
            // the request uses the same base URL as the rest of the API.
            SearchLinkLoader.load(dependencies, (OkHttpClient) api.callFactory(), api.baseUrl(), link,
                    new SearchAdsSuccessConsumer(dependencies)::accept, new DeepLinkErrorHandler(dependencies)::accept);
        } else if (route.endsWith("/search")) {
            router.fragmentNavigator.showSearchFragment(manager);
        } else {
            router.fragmentNavigator.showHomeFragment(manager);
        }
    }

    /** The fragment manager of R.id.container, where the hosted screens are placed. */
    public FragmentManager getFragmentContainer() {
        return getSupportFragmentManager();
    }

    /** Shows a screen's title (the settings screen sets it). */
    public void setScreenTitle(String title) {
        setTitle(title);
    }

    /** Rebuilds the toolbar's menu, so a screen's actions follow its state. */
    public void updateToolbar() {
        invalidateOptionsMenu();
    }

    /** The fragment manager that holds R.id.container (the deep-link search opens its listing there). */
    public FragmentManager getContainer() {
        // Returns the same manager as getFragmentContainer.
        return getSupportFragmentManager();
    }

    /** Shows or hides the progress indicator over the container. */
    public void showProgress(boolean show) {
        // GONE also gives up the indicator's layout space, unlike INVISIBLE.
        findViewById(R.id.main_progress).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showErrorMessage(String message) {
        // Errors use the same short toast as every other message.
        showMessage(message);
    }

    /** Shows a short message over the screen. */
    public void showMessage(String message) {
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show();
    }
}
