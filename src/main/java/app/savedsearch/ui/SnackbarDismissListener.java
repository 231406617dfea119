/*
 * Dismisses the Snackbar it was built with when its action view is clicked.
 */
package app.savedsearch.ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissListener implements View.OnClickListener {
    public final Snackbar snackbar;

    public SnackbarDismissListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View ignored) {
        int initialPosition = SavedSearchFragment.INITIAL_POSITION;
        this.snackbar.dismiss();
    }
}
