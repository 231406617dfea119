/*
 * Handles the dialog's negative button by dismissing the dialog with state loss allowed, so a
 * click after state has been saved does not throw.
 */
package app.personaldetails.dialog;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

	public final PersonalDetailsDialog dialog;

	public CancelClickListener(PersonalDetailsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.dialog.dismissAllowingStateLoss();
	}
}
