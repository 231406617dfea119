/*
 * Dialog button handler for RegisterGdprFragment that matches PopBackStackClickListener: it pops
 * one entry off the back stack of the fragment's manager, whatever button was pressed.
 */
package app.register.ui.form;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

public final class PopBackStackFormClickListener implements DialogInterface.OnClickListener {
    public final RegisterGdprFragment form;

    public PopBackStackFormClickListener(RegisterGdprFragment registerGdprFragment) {
        this.form = registerGdprFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i2) {
        Fragment registerGdprFragment = this.form;
        // getFragmentManager is null while the fragment is not attached, and the pop is then
        // skipped.
        if (registerGdprFragment.getFragmentManager() != null) {
            registerGdprFragment.getFragmentManager().popBackStack();
        }
    }
}
