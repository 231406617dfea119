/*
 * Matches the repeat-password field's right padding to the width of its show/hide container on
 * each layout of that container.
 */
package app.account.recover.view;

import android.view.View;

public class RepeatPasswordPaddingListener implements View.OnLayoutChangeListener {

    public final RecoverPasswordFragment fragment;

    public RepeatPasswordPaddingListener(RecoverPasswordFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Example: at density 3.0 the margin is 90 px, so a 40 px container gives 130 px; top and
     * bottom padding become 0 while the left is kept.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // keeps the text clear of the show/hide toggle plus a 30dp margin
        fragment.repeatPasswordEditText.setPadding(
                fragment.repeatPasswordEditText.getPaddingLeft(),
                0,
                fragment.repeatPasswordContainer.getWidth() + (int) (30.0F * fragment.getContext().getResources().getDisplayMetrics().density),
                0
        );
    }
}
