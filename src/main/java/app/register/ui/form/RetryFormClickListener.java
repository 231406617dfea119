package app.register.ui.form;

import android.view.View;

/**
 * Retries the last failed action of the GDPR register form.
 */
public final class RetryFormClickListener implements View.OnClickListener {
    public final RegisterGdprFragment form;

    public RetryFormClickListener(RegisterGdprFragment registerGdprFragment) {
        this.form = registerGdprFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.form.retryHandler.retry();
    }
}
