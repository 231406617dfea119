/*
 * Shows short toasts from a string resource or a plain message. Each method returns the shown
 * Toast, which lets the caller, for example, cancel it.
 */
package app.notify;

import android.content.Context;
import android.widget.Toast;

public class ToastMessenger {

    public Toast showToastResource(Context context, int messageRes) {
        Toast toast = Toast.makeText(context, context.getString(messageRes), Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    public Toast showToastMessage(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
