/*
 * Broadcast receiver that logs the time, makes sure the preference files are open, and then asks
 * Ninja to set up the configuration matrix, passing its shared Secure instance.
 */
package com.solrarel.clm.clm_android_ninja_base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrarel.clm.clm_android_ninja_base.Ninja;
import com.solrarel.clm.clm_android_ninja_base.preferences.PreferencesManager;
import com.solrarel.clm.clm_android_ninja_base.utils.Logger;

public class UpdateMatrixAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = "UpdateMatrix";
    public static final Secure secure = new Secure();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(TAG, "UPDATING MATRIX CONFIGURATION. TS: " + System.currentTimeMillis());
        // The receiver can run in a fresh process where nothing else has called setContext, and
        // PreferencesManager's handles are null until it does.
        PreferencesManager.setContext(context);
        Ninja.setUpConfigurationMatrix(context, secure);
    }

    /**
     * Carries no data; one shared instance is passed to Ninja.setUpConfigurationMatrix.
     */
    public static final class Secure {
        public Secure() {
        }
    }
}
