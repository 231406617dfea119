/*
 * Click handler on RegisterFragment that switches the repeated-password field between shown and
 * hidden. It toggles repeatPasswordVisible and applies it through setPasswordVisible on
 * passwordRepeatEditText. It then updates the repeat toggle's icon and label and refocuses that
 * field with the keyboard open.
 */
package app.register.ui.form;

import android.view.View;

import app.util.KeyboardHelper;

import ua.otodom.R;

public final class TogglePasswordClickListener implements View.OnClickListener {
    public final RegisterFragment form;

    public TogglePasswordClickListener(RegisterFragment registerFragment) {
        this.form = registerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RegisterFragment registerFragment = this.form;
        // The flag is flipped before anything reads it, so every later step uses the new state.
        boolean z = !registerFragment.repeatPasswordVisible;
        registerFragment.repeatPasswordVisible = z;
        registerFragment.setPasswordVisible(registerFragment.passwordRepeatEditText, z);
        // When the password is visible, the icon and label switch to hide, so they name what the
        // next click will do.
        if (registerFragment.repeatPasswordVisible) {
            registerFragment.repeatPasswordToggleIcon.setImageResource(R.drawable.password_hide);
            registerFragment.repeatPasswordToggleText.setText(registerFragment.getString(R.string.hide));
        } else {
            registerFragment.repeatPasswordToggleIcon.setImageResource(R.drawable.password_show);
            registerFragment.repeatPasswordToggleText.setText(registerFragment.getString(R.string.show));
        }
        registerFragment.passwordRepeatEditText.requestFocus();
        KeyboardHelper keyboardHelper = registerFragment.keyboardHelper;
        keyboardHelper.showKeyboard(keyboardHelper.getInputMethodManager(registerFragment.getContext()), registerFragment.passwordRepeatEditText);
    }
}
