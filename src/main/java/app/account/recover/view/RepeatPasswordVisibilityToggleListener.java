/*
 * When its show/hide container is tapped, this toggles the repeat-password field between masked
 * and plain text. It keeps a flag of its own, apart from the first password field's.
 */
package app.account.recover.view;

import android.view.View;

import ua.otodom.R;

public class RepeatPasswordVisibilityToggleListener implements View.OnClickListener {

    public final RecoverPasswordFragment fragment;

    public RepeatPasswordVisibilityToggleListener(RecoverPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // repeatPasswordVisible starts false, so the first tap shows the text.
        fragment.repeatPasswordVisible = !fragment.repeatPasswordVisible;
        RecoverPasswordFragment.updatePasswordInputType(fragment, fragment.repeatPasswordEditText, fragment.repeatPasswordVisible);
        // The icon and label name the next action: hide while the text is shown, show while it is
        // masked.
        if (fragment.repeatPasswordVisible) {
            fragment.repeatPasswordToggleIcon.setImageResource(R.drawable.password_hide);
            fragment.repeatPasswordToggleText.setText(fragment.getString(R.string.hide));
        } else {
            fragment.repeatPasswordToggleIcon.setImageResource(R.drawable.password_show);
            fragment.repeatPasswordToggleText.setText(fragment.getString(R.string.show));
        }
        // Refocusing the field and showing the keyboard lets typing go on in this field after the
        // tap.
        fragment.repeatPasswordEditText.requestFocus();
        fragment.keyboardHelper.showKeyboard(fragment.keyboardHelper.getInputMethodManager(fragment.getContext()), fragment.repeatPasswordEditText);
    }
}
