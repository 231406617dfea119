/*
 * Forwards clicks on a form field's clear button to that field's onClearClicked handler.
 */
package app.ui.input;

import android.view.View;

public class ClearClickListener implements View.OnClickListener {

    public final FormInputView input;

    public ClearClickListener(FormInputView input) {
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        input.onClearClicked();
    }
}
