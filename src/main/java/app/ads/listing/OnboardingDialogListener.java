/*
 * On any prompt state change, records the onboarding walkthrough as shown, both in the presenter
 * flag and in shared preferences, saved synchronously through commit. It then dismisses the prompt
 * on states 3 and 8; state 3 also sets hasPendingDialog on the owner.
 */
package app.ads.listing;

import android.content.SharedPreferences;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public final class OnboardingDialogListener implements MaterialTapTargetPrompt.PromptStateChangeListener {
    public final AdsListingFragment2 owner;

    @Override
    public final void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
        this.owner.presenter.tipShown = true;
        SharedPreferences.Editor editor = this.owner.presenter.preferences.preferences.edit();
        editor.putBoolean("PREFERENCES_ONBOARDING_WALKTHROUGH", true);
        editor.commit();
        if (state == 3) {
            prompt.dismiss();
            this.owner.hasPendingDialog = true;
        } else if (state == 8) {
            prompt.dismiss();
        }
    }

    public OnboardingDialogListener(AdsListingFragment2 owner) {
        super();
        this.owner = owner;
    }
}
