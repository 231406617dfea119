package app.register.ui.form;

import android.view.View;

/**
 * Opens the rules page from the GDPR form's terms text (a custom tab, or the terms dialog without one).
 */
public final class RetryFormClickListener implements View.OnClickListener {
    public final RegisterGdprFragment form;

    public RetryFormClickListener(RegisterGdprFragment registerGdprFragment) {
        this.form = registerGdprFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.form.customTabsLauncher.openUrl();
    }
}
