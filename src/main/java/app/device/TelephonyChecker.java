/*
 * Asks the package manager whether the device reports the telephony hardware feature.
 */
package app.device;

import android.content.pm.PackageManager;

public class TelephonyChecker {

    public boolean hasTelephony(PackageManager packageManager) {
        return packageManager.hasSystemFeature("android.hardware.telephony");
    }

}
