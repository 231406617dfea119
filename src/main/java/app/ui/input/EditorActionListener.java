/*
 * Handles keyboard action keys for an InputTextEdit. Done and Next both end editing, and Done also
 * hides the soft keyboard.
 */
package app.ui.input;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.belvibex.verticals.realestate.views.InputTextEdit;

public class EditorActionListener implements TextView.OnEditorActionListener {

    public final InputTextEdit editText;

    public EditorActionListener(InputTextEdit editText) {
        this.editText = editText;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // hide keyboard
            editText.onEditingFinished();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.inputView.getWindowToken(), 0);
            // Returning true consumes Done, so the default handling does not also run.
            return true;
        } else if (actionId == EditorInfo.IME_ACTION_NEXT) {
            editText.onEditingFinished();
        }

        // Returning false for Next and any other action lets the system apply its default
        // handling, such as moving focus to the next field.
        return false;
    }
}
