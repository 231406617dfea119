/*
 * Handles keyboard actions on the to field. On Done it moves focus to the dialog title and hides
 * the soft keyboard.
 */
package app.search.dialog.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util.KeyboardHelper;

public class ToEditorActionListener implements TextView.OnEditorActionListener {

    private final RangeSearchDialog dialog;

    public ToEditorActionListener(RangeSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Focus goes to the title first, so the edit text no longer holds it when the keyboard
            // is hidden.
            dialog.titleView.requestFocus();
            KeyboardHelper keyboardHelper = dialog.inputMethodHelper;
            keyboardHelper.hideKeyboard(keyboardHelper.getInputMethodManager(dialog.getContext()), dialog.titleView);
        }
        // Returning false marks the action as not consumed, so the default handling still runs.
        return false;
    }
}
