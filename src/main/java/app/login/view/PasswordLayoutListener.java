/*
 * Sets the password field's padding on each layout of the password container, keeping the left
 * padding, zeroing top and bottom and making the right padding the container width plus 30 dp.
 */
package app.login.view;

import android.view.View;

public class PasswordLayoutListener implements View.OnLayoutChangeListener {

  public final LoginFragment fragment;

  public PasswordLayoutListener(LoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
      int oldTop, int oldRight, int oldBottom) {
    int leftPadding = this.fragment.passwordEditText.getPaddingLeft();
    int passwordViewWidth = fragment.passwordContainer.getWidth();
    // leave room for the show/hide toggle plus 30dp
    int rightPadding = fragment.layoutHelper.dpToPx(fragment.getContext(), 30);

    // Example: a 120 px container and 30 dp at density 2 (60 px) give a right padding of 180 px.
    this.fragment.passwordEditText.setPadding(leftPadding, 0, passwordViewWidth + rightPadding, 0);
  }
}
