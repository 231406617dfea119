/*
 * Closes the terms-and-conditions dialog when clicked; TermsAndConditionsDialog attaches it to its
 * close image in onCreateDialog.
 */
package app.advert.invite;

import android.view.View;

public class CloseDialogClickListener implements View.OnClickListener {

    public final TermsAndConditionsDialog dialog;

    public CloseDialogClickListener(
        TermsAndConditionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View view) {
        dialog.dismiss();
    }
}
