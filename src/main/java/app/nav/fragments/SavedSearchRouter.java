/*
 * Routes to listing, messages and login screens, deciding per call from loggedIn and building the
 * listing menu options here. Transactions go through the shared FragmentNavigator, except the
 * messages screen, which is committed directly. The constructor also creates a
 * NavigationDependencies that holds this router and the same navigator.
 */
package app.nav.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belvibex.verticals.realestate.helpers.model.MenuOptions;

import app.data.contract.Marker2;
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;
import app.nav.routing.NavigationDependencies;
import messages.fragment.MessagesFragment;

import ua.otodom.R;

public class SavedSearchRouter implements Marker2 {
    public FragmentNavigator fragmentNavigator;
    public NavigationDependencies navigation;

    public SavedSearchRouter(FragmentNavigator fragmentNavigator) {
        this.fragmentNavigator = fragmentNavigator;
        // Passes this as the Marker2 callbacks, so the dependencies object points back to this
        // router.
        this.navigation = new NavigationDependencies(this, fragmentNavigator);
    }

    /**
     * Logged-in users get listing type 1 with a delete menu, and others get the login page.
     */
    public void showLoginOrListing(FragmentManager fragmentManager, boolean loggedIn) {
        if (loggedIn) {
            MenuOptions menuOptions = new MenuOptions.Builder().hasDeleteMenu(true).build();
            fragmentNavigator.showListingFragment(fragmentManager, 1, menuOptions, false);
        } else {
            showLoginPage(fragmentManager);
        }
    }

    public void showDeletableListing(FragmentManager fragmentManager, boolean loggedIn) {
        // Listing type 2 turns off the sort and filter menus and turns on the delete menu.
        MenuOptions menuOptions = new MenuOptions.Builder().hasSortMenu(false).hasFilterMenu(false).hasDeleteMenu(true).build();
        fragmentNavigator.showListingFragment(fragmentManager, 2, menuOptions, false);
    }

    public void showMessagesOrLogin(FragmentManager fragmentManager, boolean loggedIn, boolean hasMessages) {
        // Logged-in users get a new messages screen pushed onto the back stack, and others get the
        // login page.
        if (loggedIn) {
            Fragment messagesFragment = new MessagesFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.addToBackStack(null);
            transaction.replace(R.id.container, messagesFragment, null);
            transaction.commit();
        } else {
            showLoginPage(fragmentManager);
        }
    }

    public void showLoginPage(FragmentManager fragmentManager) {
        Bundle bundle = new Bundle();
        // Login always opens with "menu-options" set to true in its arguments.
        bundle.putBoolean("menu-options", true);
        fragmentNavigator.showLoginFragment(fragmentManager, bundle);
    }

    /** Opens the search listing of the given type for the stored current search, which the listing reads. */
    public void openListing(FragmentManager fragmentManager, int type, SearchObject search, boolean originSavedSearches) {
        // Only the save-search menu is requested. The type and origin flag pass straight through
        // to showListingFragment.
        fragmentNavigator.showListingFragment(fragmentManager, type, new MenuOptions.Builder().hasSaveSearchMenu(true).build(), originSavedSearches);
    }
}
