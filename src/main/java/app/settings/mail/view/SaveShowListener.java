/*
 * Runs once the plain dialog is shown, because its buttons exist only then. It replaces the null
 * positive-button listener with SaveClickListener so a click saves instead of dismissing.
 */
package app.settings.mail.view;

import android.content.DialogInterface;
import android.widget.Button;

public final class SaveShowListener implements DialogInterface.OnShowListener {

    public final MailNotificationsDialogFragment fragment;

    public SaveShowListener(MailNotificationsDialogFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onShow(DialogInterface dialog) {
        // Own click handling keeps the dialog open while the settings are saved
        Button updateButton = ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        // getButton returns null when no positive button is configured; in that case nothing is
        // attached.
        if (updateButton != null) {
            updateButton.setOnClickListener(fragment.saveClickListener);
        }
    }
}
