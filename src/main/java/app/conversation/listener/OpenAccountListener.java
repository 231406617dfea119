/*
 * Dialog button handler that opens the account screen and waits for its result.
 */
package app.conversation.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.belvibex.verticals.realestate.account.generic.view.activity.AccountActivity;
import com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity;

public final class OpenAccountListener implements DialogInterface.OnClickListener {
    public final ConversationActivity activity;

    public OpenAccountListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        ConversationActivity activity = this.activity;
        Bundle bundle = new Bundle();
        bundle.putBoolean("menu-options", false);
        bundle.putBoolean("callback", true);
        // The value 303 is sent as callbackType and is also the request code below, so the
        // returned result can be matched to this launch.
        bundle.putInt("callbackType", 303);
        Intent intent = new Intent(activity, AccountActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 303);
    }
}
