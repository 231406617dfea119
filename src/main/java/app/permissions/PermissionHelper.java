package app.permissions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import f.b.c.h_2;

import app.device.ApiLevelChecker;
import app.notify.dialog.DialogBuilderFactory;

public class PermissionHelper {

    public void openAppSettings(Context c) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", c.getPackageName(), null));
        // Needed when c is not an activity, since starting from another context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
    }

    public boolean isPermissionGranted(Context context, String permission) {
        return f.i.c.a.a(context, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The string parameters are used directly as texts, despite the Res suffix.
     */
    public void showPermissionDialog(Context c, String permissionRes, String positiveActionRes,
                                     String negativeActionRes,
                                     DialogInterface.OnClickListener onClickListener,
                                     ApiLevelChecker apiLevelChecker){

            h_2.a dialog = new DialogBuilderFactory(apiLevelChecker)
                    .createBuilder(c, permissionRes);

            // The negative button gets no listener, so it only dismisses the dialog.
            dialog.a.j = null;
            dialog.a.i = negativeActionRes;
            dialog.a.g = positiveActionRes;
            // The same listener serves only the positive button.
            dialog.a.h = onClickListener;
        dialog.a().show();
    }

    public boolean allGranted(int [] grantResults){
        // An empty result array, as after a cancelled request, counts as not granted.
        if(grantResults.length<1){
            return false;
        }
        for(int i : grantResults){
            if(i != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }
}
