/*
 * On-show hook for the save-search dialog that recolors its positive button.
 */
package search.save;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import ua.otodom.R;

/**
 * Custom listener to handle some additional dialog show options.
 */
public final class SaveDialogShowListener implements DialogInterface.OnShowListener {
    public final SaveSearchDialogFragment fragment;
    public final Dialog dialog;

    public SaveDialogShowListener(SaveSearchDialogFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    /**
     * Buttons only exist once the dialog is shown, so the color is set here; -1 is
     * DialogInterface.BUTTON_POSITIVE.
     */
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ((AlertDialog) dialog).getButton(-1).setTextColor(fragment.getResources().getColor(R.color.blue));
    }
}
