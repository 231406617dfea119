/*
 * Runtime permission helpers: checking one permission, checking a request's results, showing a
 * two-button explanation dialog and opening the app's system settings page. Each call stands alone
 * and keeps no state.
 */
package app.permissions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.device.ApiLevelChecker;
import app.notify.dialog.DialogBuilderFactory;

public class PermissionHelper {

    public void openAppSettings(Context c) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", c.getPackageName(), null));
        // NEW_TASK lets a non-activity context start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    public boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public void showPermissionDialog(Context c, String permissionRes, String positiveActionRes,
                                     String negativeActionRes,
                                     DialogInterface.OnClickListener onClickListener,
                                     ApiLevelChecker apiLevelChecker){

            AlertDialog.Builder dialog = new DialogBuilderFactory(apiLevelChecker)
                    .createDialogWithText(c, permissionRes);
            // A null listener still lets the negative button dismiss the dialog, doing nothing
            // else.
            dialog.setNegativeButton(negativeActionRes, null);
            dialog.setPositiveButton(positiveActionRes, onClickListener);
        dialog.create().show();
    }

    public boolean allGranted(int [] grantResults){
        // An empty result array, as delivered when the request is interrupted, counts as not
        // granted.
        if(grantResults.length<1){
            return false;
        }
        for(int i : grantResults){
            // Any entry that is not granted fails the check; for example, {GRANTED, DENIED}
            // returns false at the second entry.
            if(i != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }
}
