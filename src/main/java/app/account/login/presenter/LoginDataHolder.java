/*
 * Forwards requests to show the registration or password-recovery screen to a FragmentNavigator,
 * passing the fragment manager and, for registration, the GDPR flag and e-mail unchanged.
 */
package app.account.login.presenter;

import androidx.fragment.app.FragmentManager;

import app.nav.fragments.FragmentNavigator;

public class LoginDataHolder {
    public FragmentNavigator dataSource;

    public LoginDataHolder(FragmentNavigator fragmentNavigator) {
        this.dataSource = fragmentNavigator;
    }

    public void showRegistrationFragment(FragmentManager fragmentManager, boolean isGdpr, String email) {
        dataSource.showRegistrationFragment(fragmentManager, isGdpr, email);
    }

    public void showRecoverPasswordFragment(FragmentManager fragmentManager) {
        dataSource.showRecoverPasswordFragment(fragmentManager);
    }
}
