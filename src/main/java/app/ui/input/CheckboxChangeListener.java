/*
 * Keeps an InputCheckbox's mark icon in step with its checked state: checked shows the valid mark,
 * unchecked the empty mark, and either change clears any shown error.
 */
package app.ui.input;

import android.widget.CompoundButton;

import com.belvibex.verticals.realestate.views.InputCheckbox;

public class CheckboxChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final InputCheckbox checkbox;

    public CheckboxChangeListener(InputCheckbox checkbox) {
        this.checkbox = checkbox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checkbox.setMarkIcon(isChecked ? FormInputView.MarkState.VALID : FormInputView.MarkState.EMPTY);
        checkbox.clearError();
    }
}
