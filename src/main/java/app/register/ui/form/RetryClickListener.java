package app.register.ui.form;

import android.view.View;

/**
 * Asks the form's retry handler to repeat the last failed action.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final RegisterFragment form;

    public RetryClickListener(RegisterFragment registerFragment) {
        this.form = registerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.form.retryHandler.retry();
    }
}
