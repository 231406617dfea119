/*
 * Click handler that asks the held ConfirmEmailActivity to open the main screen, whichever view
 * was clicked.
 */
package app.confirm.view;

import android.view.View;

import com.belvibex.verticals.realestate.account.confirm.view.ConfirmEmailActivity;

public final class ConfirmEmailClickListener implements View.OnClickListener {

  public final ConfirmEmailActivity activity;

  @Override public final void onClick(View view) {
    activity.openMainScreen();
  }

  public ConfirmEmailClickListener(ConfirmEmailActivity activity) {
    this.activity = activity;
  }
}
