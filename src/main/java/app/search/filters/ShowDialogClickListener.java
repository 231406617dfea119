/*
 * Dialog button handler that opens the app's system settings through the fragment's
 * permissionHelper. The dialog and the button index are ignored.
 */
package app.search.filters;

import android.content.DialogInterface;

public final class ShowDialogClickListener implements DialogInterface.OnClickListener {
    public final SearchFilterFragment owner;

    public ShowDialogClickListener(SearchFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SearchFilterFragment currentFragment = this.owner;
        currentFragment.permissionHelper.openAppSettings(currentFragment.getContext());
    }
}
