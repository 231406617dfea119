/*
 * Cancel-button handler for the plain dialog. It dismisses the fragment only when it is added and
 * resumed, so a click arriving in any other state does nothing.
 */
package app.settings.mail.view;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final MailNotificationsDialogFragment fragment;

    public DismissClickListener(MailNotificationsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (fragment.isAdded() && fragment.isResumed()) {
            fragment.dismiss();
        }
    }
}
