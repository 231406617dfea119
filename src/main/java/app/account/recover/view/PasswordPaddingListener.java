/*
 * Keeps the password field's right padding matched to the width of the show/hide container each
 * time that container is laid out.
 */
package app.account.recover.view;

import android.view.View;

public class PasswordPaddingListener implements View.OnLayoutChangeListener {

    public final RecoverPasswordFragment fragment;

    public PasswordPaddingListener(RecoverPasswordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Example: a container 48 px wide at density 2.0 gives 48 + 60 = 108 px of right padding; top
     * and bottom become 0 and the left padding is kept.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // keeps the text clear of the show/hide toggle plus a 30dp margin
        fragment.passwordEditText.setPadding(
                fragment.passwordEditText.getPaddingLeft(),
                0,
                fragment.passwordContainer.getWidth() + (int) (30.0F * fragment.getContext().getResources().getDisplayMetrics().density),
                0
        );
    }
}
