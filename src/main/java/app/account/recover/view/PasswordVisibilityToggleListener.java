/*
 * When the show/hide container is tapped, this toggles the password field between masked and plain
 * text, then returns focus and the keyboard to the field.
 */
package app.account.recover.view;

import android.view.View;

import ua.otodom.R;

public class PasswordVisibilityToggleListener implements View.OnClickListener {
    public final RecoverPasswordFragment fragment;

    public PasswordVisibilityToggleListener(RecoverPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The flag lives on the fragment and starts false, meaning masked, so the first tap shows
        // the text.
        fragment.passwordVisible = !fragment.passwordVisible;
        RecoverPasswordFragment.updatePasswordInputType(fragment, fragment.passwordEditText, fragment.passwordVisible);
        // The icon and label name the next action: hide while the text is shown, show while it is
        // masked.
        if (fragment.passwordVisible) {
            fragment.passwordToggleIcon.setImageResource(R.drawable.password_hide);
            fragment.passwordToggleText.setText(fragment.getString(R.string.hide));
        } else {
            fragment.passwordToggleIcon.setImageResource(R.drawable.password_show);
            fragment.passwordToggleText.setText(fragment.getString(R.string.show));
        }
        // Focus and the keyboard go back to the field so typing can go on after the tap.
        fragment.passwordEditText.requestFocus();
        fragment.keyboardHelper.showKeyboard(fragment.keyboardHelper.getInputMethodManager(fragment.getContext()), fragment.passwordEditText);
    }
}
