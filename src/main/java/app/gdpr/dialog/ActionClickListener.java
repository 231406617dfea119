/*
 * Handles clicks on the data-management dialog's action buttons. It opens the URL stored in the
 * clicked view's tag through the dialog's navigator, then dismisses the dialog.
 */
package app.gdpr.dialog;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final DataManageDialog dialog;

    @Override
    public final void onClick(View view) {
        DataManageDialog dataManageDialog = this.dialog;
        Object tag = view.getTag();
        // A null tag, which the dialog sets when no URL could be built, makes the click do nothing
        // and leaves the dialog open.
        if (tag != null) {
            dataManageDialog.navigator.openLink(dataManageDialog.requireActivity(), tag.toString());
            dataManageDialog.dismiss();
        }
    }

    public ActionClickListener(DataManageDialog dataManageDialog) {
        this.dialog = dataManageDialog;
    }
}
