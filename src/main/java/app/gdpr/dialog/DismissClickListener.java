/*
 * Closes the data-management dialog when its cancel button is pressed; the button index argument
 * is ignored.
 */
package app.gdpr.dialog;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final DataManageDialog dialog;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
    }

    public DismissClickListener(DataManageDialog dialog) {
        this.dialog = dialog;
    }
}
