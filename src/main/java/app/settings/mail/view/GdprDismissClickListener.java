/*
 * Cancel-button handler for the GDPR dialog. It calls dismiss without checking whether the
 * fragment is added or resumed.
 */
package app.settings.mail.view;

import android.content.DialogInterface;

public final class GdprDismissClickListener implements DialogInterface.OnClickListener {

    public final MailNotificationsGdprDialogFragment fragment;

    public GdprDismissClickListener(MailNotificationsGdprDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.dismiss();
    }
}
