package app.register.ui.form;

import android.view.View;

/**
 * Opens the rules page from the terms text (a custom tab, or the terms dialog without one).
 */
public final class RetryClickListener implements View.OnClickListener {
    public final RegisterFragment form;

    public RetryClickListener(RegisterFragment registerFragment) {
        this.form = registerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.form.customTabsLauncher.openUrl();
    }
}
