/*
 * Registered with the Application, this sends each newly created activity's deep link data to
 * Ninja. Every other lifecycle step is ignored.
 */
package com.solrarel.clm.clm_android_ninja_base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Sends the deep link data of every activity as it is created (Ninja.autoTrackDeepLinks).
 */
public class NinjaActivityCallback implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Runs only on a fresh creation. An activity re-created after rotation or process restore
        // has a saved state, so the same deep link is not sent twice.
        if (savedInstanceState == null) {
            Ninja.sendDeepLinkData(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
