/*
 * Positive-button handler for the save-search dialog; it passes the text currently in nameInput,
 * which may be empty, with isSaved true through notifySearchSaved.
 */
package search.save;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final SaveSearchDialogFragment fragment;

    public ConfirmClickListener(SaveSearchDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        fragment.notifySearchSaved(fragment.nameInput.getText().toString(), true);
    }
}
