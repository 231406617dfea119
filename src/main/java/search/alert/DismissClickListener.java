/*
 * Click listener that dismisses the MessageSentDialog it was built with, attached there to the
 * negative button.
 */
package search.alert;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final MessageSentDialog dialog;

    public DismissClickListener(final MessageSentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
