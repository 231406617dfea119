/*
 * Each time the dialog is shown, sets the Save button's click handling to the fragment's
 * submitListener, so tapping Save starts the request.
 */
package app.password.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final ChangePasswordDialog owner;
    public final Dialog dialog;

    public DialogShowListener(ChangePasswordDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Button b = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        // getButton can return null, for example when no positive button exists; then no listener
        // is attached.
        if (b != null) {
            b.setOnClickListener(owner.submitListener);
        }
    }
}
