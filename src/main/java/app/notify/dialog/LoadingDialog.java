/*
 * Wraps an indeterminate ProgressDialog that cannot be cancelled, with the loading string as its
 * starting message.
 */
package app.notify.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import ua.otodom.R;

public class LoadingDialog {
    public ProgressDialog dialog;

    public LoadingDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        String loading = context.getString(R.string.loading);
        dialog.setMessage(loading);
        dialog.setIndeterminate(true);
    }

    /**
     * Replaces the message and then shows the dialog. Nothing in this class dismisses it.
     */
    public void showMessage(String message) {
        dialog.setMessage(message);
        dialog.show();
    }
}
