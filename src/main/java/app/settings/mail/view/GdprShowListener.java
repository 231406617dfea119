/*
 * Runs after the GDPR dialog is shown, because AlertDialog creates its buttons only then. It
 * replaces the null listener given to the builder with the fragment's saveClickListener on the
 * positive button.
 */
package app.settings.mail.view;

import android.content.DialogInterface;
import android.widget.Button;

public final class GdprShowListener implements DialogInterface.OnShowListener {

    public final MailNotificationsGdprDialogFragment fragment;

    public GdprShowListener(MailNotificationsGdprDialogFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onShow(DialogInterface dialog) {
        // Own click handling keeps the dialog open while the settings are saved
        Button updateButton = ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        // getButton returns null when no positive button was configured, so the listener is
        // attached only if one exists.
        if (updateButton != null) {
            updateButton.setOnClickListener(fragment.saveClickListener);
        }
    }
}
