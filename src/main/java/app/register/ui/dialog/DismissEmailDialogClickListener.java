/*
 * Click handler for the negative button of EmailConfirmDialog. It only dismisses the dialog and
 * leaves the session, navigation and tracking untouched, unlike ConfirmEmailClickListener.
 */
package app.register.ui.dialog;

import android.view.View;

public final class DismissEmailDialogClickListener implements View.OnClickListener {
    public final EmailConfirmDialog dialog;

    public DismissEmailDialogClickListener(EmailConfirmDialog emailConfirmDialog) {
        this.dialog = emailConfirmDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
