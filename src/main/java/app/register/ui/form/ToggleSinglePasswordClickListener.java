/*
 * Click handler on RegisterGdprFragment. It flips passwordVisible, resets the input type of
 * passwordEditText to match and keeps the cursor at the end. It then swaps the toggle's icon and
 * label and returns focus to the field with the keyboard shown. Unlike the RegisterFragment
 * toggles, the input type is set here directly.
 */
package app.register.ui.form;

import android.text.InputType;
import android.view.View;

import app.util.KeyboardHelper;

import ua.otodom.R;

/**
 * Shows or hides the password of the register form.
 */
public final class ToggleSinglePasswordClickListener implements View.OnClickListener {
    public final RegisterGdprFragment form;

    public ToggleSinglePasswordClickListener(RegisterGdprFragment registerGdprFragment) {
        this.form = registerGdprFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RegisterGdprFragment registerGdprFragment = this.form;
        boolean visible = !registerGdprFragment.passwordVisible;
        registerGdprFragment.passwordVisible = visible;
        // Visible-password text or hidden password text, matching the flipped flag.
        registerGdprFragment.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT
                | (visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // Changing the input type can move the cursor, so it is put back after the last character;
        // with 8 characters typed, the selection goes to 8.
        registerGdprFragment.passwordEditText.setSelection(registerGdprFragment.passwordEditText.getText().length());
        // A visible password shows the hide icon and label, and a hidden one shows the show icon
        // and label.
        if (registerGdprFragment.passwordVisible) {
            registerGdprFragment.passwordToggleIcon.setImageResource(R.drawable.password_hide);
            registerGdprFragment.passwordToggleText.setText(registerGdprFragment.getString(R.string.hide));
        } else {
            registerGdprFragment.passwordToggleIcon.setImageResource(R.drawable.password_show);
            registerGdprFragment.passwordToggleText.setText(registerGdprFragment.getString(R.string.show));
        }
        // Refocusing first makes showKeyboard target this field.
        registerGdprFragment.passwordEditText.requestFocus();
        KeyboardHelper keyboardHelper = registerGdprFragment.keyboardHelper;
        keyboardHelper.showKeyboard(keyboardHelper.getInputMethodManager(registerGdprFragment.getContext()), registerGdprFragment.passwordEditText);
    }
}
