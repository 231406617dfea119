/*
 * Negative-button handler for the save-search dialog; it reports an empty name with isSaved false
 * through the fragment's notifySearchSaved.
 */
package search.save;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final SaveSearchDialogFragment fragment;

    public CancelClickListener(SaveSearchDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        fragment.notifySearchSaved("", false);
    }
}
