/*
 * Once the dialog is shown, sets SaveClickListener on its positive button, so a save click does
 * not dismiss the dialog by default and it stays open until the save result arrives.
 */
package app.personaldetails.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {

	public final PersonalDetailsDialog dialog;
	public final Dialog alertDialog;

	public DialogShowListener(PersonalDetailsDialog dialog, Dialog alertDialog) {
		this.dialog = dialog;
		this.alertDialog = alertDialog;
	}

	@Override
	public final void onShow(DialogInterface di) {
		// Positive button
		Button button = ((AlertDialog) alertDialog).getButton(-1);
		// getButton returns a button only once the dialog is shown; if there is none, no save
		// handler is set.
		if (button != null) {
			button.setOnClickListener(new SaveClickListener(dialog));
		}
	}
}
