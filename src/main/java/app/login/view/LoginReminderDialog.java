/*
 * Builds a confirmation dialog whose title and text come from its arguments and whose positive
 * button signs in while the negative one only dismisses. A positive click posts the
 * LoginCredentials to the default EventBus and, if a target fragment is set, calls that fragment's
 * onActivityResult with RESULT_OK and the credentials' value under "ADVERT_DATA". The credentials
 * are taken from saved state when present, otherwise from the arguments.
 */
package app.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.account.login.model.LoginCredentials;
import app.device.ApiLevelChecker;
import app.notify.dialog.DialogBuilderFactory;

import org.greenrobot.eventbus.EventBus;

import ua.otodom.R;

public class LoginReminderDialog extends DialogFragment {
    public LoginCredentials reminder;

    /**
     * Keeps title, text and credentials in the arguments Bundle so they survive when the fragment
     * is recreated.
     */
    public static LoginReminderDialog newInstance(String title, String text,
                                                  LoginCredentials reminder) {

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        args.putParcelable("reminderKey", reminder);

        LoginReminderDialog fragment = new LoginReminderDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved state is checked first; arguments only fill reminder when it is still null
        // afterwards.
        if (savedInstanceState != null) {
            LoginCredentials reminderTmp = savedInstanceState.getParcelable("reminderKey");
            if (reminderTmp != null) {
                this.reminder = reminderTmp;
            }
        }

        Bundle args = getArguments();
        if (this.reminder == null) {
            this.reminder = args.getParcelable("reminderKey");
        }

        // The factory is given the device's SDK level to pick how the text dialog is built.
        DialogBuilderFactory dialogBuilderFactory = new DialogBuilderFactory(new ApiLevelChecker(Build.VERSION.SDK_INT));
        AlertDialog.Builder builder = dialogBuilderFactory.createDialogWithText(getContext(),
                args.getString("text"));
        builder.setTitle(args.getString("title"));
        builder.setPositiveButton(getResources().getString(R.string.sign_in_button),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The event is posted before the target check, so it goes out even when no
                        // target fragment exists.
                        EventBus.getDefault().post(reminder);
                        if (getTargetFragment() == null) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("ADVERT_DATA", reminder.value);
                        // The target's onActivityResult is called directly with the stored request
                        // code, not through the activity.
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.no_thanks), null);
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
    }
}
