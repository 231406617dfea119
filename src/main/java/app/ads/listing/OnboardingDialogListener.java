package app.ads.listing;

import android.content.SharedPreferences;

public final class OnboardingDialogListener implements r.a.a.a.i_2.f_2 {
    public final AdsListingFragment2 owner;

    /**
     * Any state marks the walkthrough as shown and persists it synchronously; only states 3 and 8
     * dismiss the prompt, and state 3 also flags a pending dialog.
     */
    public final void a(r.a.a.a.i_2 prompt, int state) {
        this.owner.presenter.walkthroughShown = true;
        SharedPreferences.Editor editor = this.owner.presenter.preferences.sharedPreferences.edit();
        editor.putBoolean("PREFERENCES_ONBOARDING_WALKTHROUGH", true);
        editor.commit();
        if (state == 3) {
            prompt.c();
            this.owner.hasPendingDialog = true;
        } else if (state == 8) {
            prompt.c();
        }
    }

    public OnboardingDialogListener(AdsListingFragment2 owner) {
        super();
        this.owner = owner;
    }
}
