package app.account.login.presenter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ua.otodom.R;

/**
 * Opens the screens reached from login (register, recover password) in the host's container, each
 * on the back stack. The screens are named, not linked, so login builds while they are left out.
 */
public class LoginDataHolder {

    public void showRegistrationFragment(FragmentManager fragmentManager, boolean isGdpr, String email) {
        Bundle args = new Bundle();
        args.putString("register_fragment_email_bundle_key", email);
        show(fragmentManager, isGdpr ? "app.register.ui.form.RegisterGdprFragment" : "app.register.ui.form.RegisterFragment",
                args, "RegisterFragment");
    }

    public void showRecoverPasswordFragment(FragmentManager fragmentManager) {
        show(fragmentManager, "app.account.recover.view.RecoverPasswordFragment", new Bundle(), "RecoverPasswordFragment");
    }

    private void show(FragmentManager fragmentManager, String className, Bundle args, String tag) {
        Fragment fragment = fragmentManager.getFragmentFactory().instantiate(getClass().getClassLoader(), className);
        fragment.setArguments(args);
        fragmentManager.beginTransaction().replace(R.id.container, fragment, tag).addToBackStack(null).commit();
    }
}
