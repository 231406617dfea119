/*
 * Dialog button listener that ignores the dialog and button and calls the fragment's sendMessage,
 * which validates and sends.
 */
package app.advert.contact.ui;

import android.content.DialogInterface;

public final class SendButtonClickListener implements DialogInterface.OnClickListener {
  public final ContactFragment fragment;

  public SendButtonClickListener(ContactFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    fragment.sendMessage();
  }
}
