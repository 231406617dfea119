/*
 * Ends editing on an InputTextEdit whenever it loses focus, so leaving a field by tapping
 * elsewhere triggers the same handling as the keyboard's Done or Next.
 */
package app.ui.input;

import android.view.View;

import com.belvibex.verticals.realestate.views.InputTextEdit;

import java.util.Objects;

public class TextFocusListener implements View.OnFocusChangeListener {

    public final InputTextEdit editText;

    public TextFocusListener(InputTextEdit editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus)
            editText.onEditingFinished();

        Objects.requireNonNull(editText);
    }
}
