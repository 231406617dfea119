/*
 * Click handler on RegisterFragment for the main password field. It flips passwordVisible, applies
 * it to passwordEditText through setPasswordVisible and sets the password toggle's icon and label.
 * It then focuses the field and shows the keyboard.
 */
package app.register.ui.form;

import android.view.View;

import app.util.KeyboardHelper;

import ua.otodom.R;

public final class ToggleRepeatPasswordClickListener implements View.OnClickListener {
    public final RegisterFragment form;

    public ToggleRepeatPasswordClickListener(RegisterFragment registerFragment) {
        this.form = registerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RegisterFragment registerFragment = this.form;
        boolean z = !registerFragment.passwordVisible;
        registerFragment.passwordVisible = z;
        registerFragment.setPasswordVisible(registerFragment.passwordEditText, z);
        // Visible text gets the hide icon and label and hidden text gets the show ones, so the
        // toggle names the next action.
        if (registerFragment.passwordVisible) {
            registerFragment.passwordToggleIcon.setImageResource(R.drawable.password_hide);
            registerFragment.passwordToggleText.setText(registerFragment.getString(R.string.hide));
        } else {
            registerFragment.passwordToggleIcon.setImageResource(R.drawable.password_show);
            registerFragment.passwordToggleText.setText(registerFragment.getString(R.string.show));
        }
        // Focus is requested before showKeyboard so that the keyboard opens for this field.
        registerFragment.passwordEditText.requestFocus();
        KeyboardHelper keyboardHelper = registerFragment.keyboardHelper;
        keyboardHelper.showKeyboard(keyboardHelper.getInputMethodManager(registerFragment.getContext()), registerFragment.passwordEditText);
    }
}
