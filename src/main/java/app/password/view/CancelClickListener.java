/*
 * Closes the owning change-password dialog when Cancel is pressed, but only while the fragment is
 * added and resumed.
 */
package app.password.view;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final ChangePasswordDialog owner;

    public CancelClickListener(ChangePasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (owner.isAdded() && owner.isResumed()) {
            owner.dismiss();
        }
    }
}
