/*
 * Maps the shown fragment to a fixed analytics-style screen name, and resolves a string resource
 * only when a count is positive.
 */
package app.screen;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.account.recover.view.RecoverPasswordFragment;
import app.home.view2.HomeFragment;
import app.login.view.LoginFragment;
import app.register.ui.form.RegisterFragment;
import app.savedsearch.ui.SavedSearchFragment;
import app.search.filters.SearchFilterFragment;
import messages.fragment.MessagesFragment;

public class ScreenNameResolver {
    /**
     * The instanceof checks run in order, so a subclass maps like its first matching parent.
     * Unknown fragments, and null, yield an empty string.
     */
    public String screenName(Fragment container) {
        String name;
        if (container instanceof HomeFragment) {
            name = "home";
        } else if (container instanceof LoginFragment) {
            name = "login_page";
        } else if (container instanceof RegisterFragment) {
            name = "registration_private";
        } else if (container instanceof RecoverPasswordFragment) {
            name = "password_reminder";
        } else if (container instanceof SearchFilterFragment) {
            name = "filters_view";
        } else if (container instanceof SavedSearchFragment) {
            name = "my_observed_searches";
        } else if (container instanceof MessagesFragment) {
            name = "my_messages_received";
        } else {
            name = "";
        }
        return name;
    }

    /**
     * Condition 3 returns the resource text, while 0 or any negative value returns null.
     */
    public String getStringOrNull(Context context, int condition, int ifPositive) {
        if (condition > 0) {
            return context.getString(ifPositive);
        }
        return null;
    }
}
