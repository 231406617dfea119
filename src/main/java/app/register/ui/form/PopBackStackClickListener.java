/*
 * Dialog button handler that pops the back stack of the fragment manager holding RegisterFragment,
 * ignoring which dialog and which button fired it.
 */
package app.register.ui.form;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

public final class PopBackStackClickListener implements DialogInterface.OnClickListener {
    public final RegisterFragment form;

    public PopBackStackClickListener(RegisterFragment registerFragment) {
        this.form = registerFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i2) {
        Fragment registerFragment = this.form;
        // A detached fragment has no manager, so the click then does nothing.
        if (registerFragment.getFragmentManager() != null) {
            registerFragment.getFragmentManager().popBackStack();
        }
    }
}
