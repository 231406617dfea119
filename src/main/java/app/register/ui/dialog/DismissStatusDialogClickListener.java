/*
 * Click handler for the OK button of EmailConfirmedDialog; it only dismisses the dialog, whatever
 * status was shown.
 */
package app.register.ui.dialog;

import android.view.View;

public final class DismissStatusDialogClickListener implements View.OnClickListener {
    public final EmailConfirmedDialog dialog;

    public DismissStatusDialogClickListener(EmailConfirmedDialog emailConfirmedDialog) {
        this.dialog = emailConfirmedDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
