package app.account.login.presenter;

import app.nav.fragments.FragmentNavigator;

/**
 * Holds the fragment navigator for login.
 */
public class LoginDataHolder {
    public FragmentNavigator dataSource;

    public LoginDataHolder(FragmentNavigator fragmentNavigator) {
        this.dataSource = fragmentNavigator;
    }
}
