/*
 * Fetches the input method manager from a context and uses it to hide or show the soft keyboard
 * for a given view.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {

    public InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void hideKeyboard(InputMethodManager imm, View focusedView) {
        // A null manager or view makes either call do nothing.
        if (imm != null && focusedView != null) {
            // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showKeyboard(InputMethodManager imm, View focusedView) {
        if (imm != null && focusedView != null) {
            // Flags 0 requests a plain show, neither implicit nor forced.
            imm.showSoftInput(focusedView, 0);
        }
    }
}
