/*
 * Shows a short toast for a failed request: the no-internet text for IOException and its
 * subclasses, and the default error text for anything else.
 */
package app.ui.retry;

import android.content.Context;
import android.widget.Toast;

import java.io.IOException;

import ua.otodom.R;

public class ErrorHandler {

    public void showError(Throwable throwable, Context context){
        // instanceof is false for null, so a null throwable gets the default text.
        if(throwable instanceof IOException) {
            Toast.makeText(context, context.getResources().getString(R.string.error_no_internet), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.error_default), Toast.LENGTH_SHORT).show();
        }
    }
}
