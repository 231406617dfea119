/*
 * Wired to the positive button in EmailConfirmDialog.onCreateDialog; the session reset and the
 * navigation both go through the dialog's RealEstateMainActivity.
 */
package app.register.ui.dialog;

import android.view.View;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import java.util.HashMap;

/**
 * Dismisses the dialog, continues with the confirmed e-mail and tracks the confirmation.
 */
public final class ConfirmEmailClickListener implements View.OnClickListener {
    public final EmailConfirmDialog dialog;

    public ConfirmEmailClickListener(EmailConfirmDialog emailConfirmDialog) {
        this.dialog = emailConfirmDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EmailConfirmDialog emailConfirmDialog = this.dialog;
        emailConfirmDialog.dismiss();
        RealEstateMainActivity realEstateMainActivity = emailConfirmDialog.activity;
        String str = emailConfirmDialog.email;
        // Logout and clearing user data run before any navigation, so the registration screen
        // opens with no signed-in user.
        realEstateMainActivity.userSession.logout();
        realEstateMainActivity.userSession.clearUserData();
        // Clearing the back stack first means registration is not stacked on top of the screens
        // that were open before.
        realEstateMainActivity.navigator.clearBackStack(realEstateMainActivity.getSupportFragmentManager());
        realEstateMainActivity.navigator.openRegistration(realEstateMainActivity.getSupportFragmentManager(), realEstateMainActivity.registerConfig.getMode(), str);
        // The event carries the page, the e-mail as medium and a fixed source; a null e-mail is
        // stored as a null value, which HashMap permits.
        HashMap<String, Object> H = new HashMap<>();
        H.put("touch_point_page", "ad_page");
        H.put("medium", emailConfirmDialog.email);
        H.put("utm_source", "lead_factory");
        Ninja.trackEvent("registration_private_confirmed", H);
    }
}
