/*
 * Switches the screen inside the activity's R.id.container through fragment transactions. Each
 * show method builds or finds a fragment, sets its arguments, replaces the container content and
 * commits. Listing, login, password recovery, saved searches and search always push an unnamed
 * back-stack entry, while registration pushes one only when it creates the fragment. The home
 * screen is added only if none is tagged HomeFragment, and it is named "Base" when the stack is
 * empty, so popBackStackToRoot leaves that first entry in place.
 */
package app.nav.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belvibex.verticals.realestate.helpers.model.MenuOptions;

import app.account.recover.view.RecoverPasswordFragment;
import app.ads.listing.AdsListingFragment2;
import app.login.view.LoginFragment;
import app.register.ui.form.RegisterFragment;
import app.register.ui.form.RegisterGdprFragment;
import app.home.view2.HomeFragment;
import app.savedsearch.ui.SavedSearchFragment;
import app.search.filters.SearchFilterFragment;

import ua.otodom.R;

public class FragmentNavigator {

    public void showHomeFragment(FragmentManager fm) {
        Fragment fragment;
        String tag = "HomeFragment";
        // If a fragment tagged HomeFragment already exists, the method returns at once and no
        // transaction is built.
        boolean isFragmentShown = fm.findFragmentByTag(tag) != null;
        if (isFragmentShown) {
            return;
        }
        fragment = fm.findFragmentByTag(tag);
        FragmentTransaction transaction = fm.beginTransaction();
        if (fragment == null) {
            fragment = new HomeFragment();
        }
        // The "Base" entry becomes the bottom of the stack, and popBackStackToRoot stops above it.
        if (fm.getBackStackEntryCount() < 1) {
            transaction.addToBackStack("Base");
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // The tag set here is what the lookup above finds on later calls.
            transaction.replace(R.id.container, fragment, tag);
            transaction.commit();
        }
    }

    /**
     * The extras carry the listing type, the menu options and, only when true, the saved-search
     * origin flag, which is otherwise absent from the Bundle.
     */
    public void showListingFragment(FragmentManager fm, int type, MenuOptions menuOptions, boolean originSavedSearches) {
        Bundle args = new Bundle();
        args.putInt("extra-listingType", type);
        args.putParcelable("extra-menu-options", menuOptions);
        if (originSavedSearches) {
            args.putBoolean("extra-origin_saved_searches", true);
        }
        Fragment fragment = new AdsListingFragment2();
        fragment.setArguments(args);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.container, fragment, "ListingFragment");
        transaction.commit();
    }

     /**
      * Pushes a new, untagged login screen that receives the caller's Bundle as its arguments.
      */
     public void showLoginFragment(FragmentManager supportFragmentManager, Bundle args) {
        Fragment loginFragment = new LoginFragment();
        loginFragment.setArguments(args);
         FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
         fragmentTransaction.addToBackStack(null);
         fragmentTransaction.replace(R.id.container, loginFragment, null);
         fragmentTransaction.commit();
    }

    /**
     * Reuses a fragment tagged RegisterFragment if one exists and pushes a back-stack entry only
     * for a newly created one, so repeated calls do not stack up entries. isGdpr chooses the class
     * only when a new fragment is made. The email argument is replaced on every call.
     */
    public void showRegistrationFragment(FragmentManager fragmentManager, boolean isGdpr, String email) {
        Fragment fragment = fragmentManager.findFragmentByTag("RegisterFragment");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragment == null) {
            fragment = isGdpr ? new RegisterGdprFragment() : new RegisterFragment();
            fragmentTransaction.addToBackStack(null);
        }
        Bundle args = new Bundle();
        args.putString("register_fragment_email_bundle_key", email);
        fragment.setArguments(args);
        fragmentTransaction.replace(R.id.container, fragment, "RegisterFragment");
        fragmentTransaction.commit();
    }

    public void showRecoverPasswordFragment(FragmentManager fragmentManager) {
        RecoverPasswordFragment fragment = new RecoverPasswordFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.container, fragment, "RecoverPasswordFragment");
        fragmentTransaction.commit();
    }

    public void showObservedSearches(FragmentManager supportFragmentManager, String searchId) {
        Fragment fragment = new SavedSearchFragment();
        Bundle args = new Bundle();
        // The id argument is put only for a non-null searchId.
        if (searchId != null) {
            args.putString("id", searchId);
        }
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.container, fragment, null);
        fragmentTransaction.commit();
    }

    public void showSearchFragment(FragmentManager supportFragmentManager) {
        SearchFilterFragment fragment = new SearchFilterFragment();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.container, fragment, "SearchFragment");
        fragmentTransaction.commit();
    }

    /**
     * Pops synchronously until one entry remains, e.g. with 4 entries it pops 3. With 0 or 1
     * entries it does nothing.
     */
    public void popBackStackToRoot(FragmentManager fm) {
        while (fm.getBackStackEntryCount() > 1) {
            fm.popBackStackImmediate();
        }
    }

    /** Returns to the first screen ("Base"), dropping every screen above it. */
    public void clearBackStack(FragmentManager fm) {
        popBackStackToRoot(fm);
    }

    /**
     * Delegates to showRegistrationFragment with the same arguments.
     */
    public void openRegistration(FragmentManager fragmentManager, boolean isGdpr, String email) {
        showRegistrationFragment(fragmentManager, isGdpr, email);
    }
}
