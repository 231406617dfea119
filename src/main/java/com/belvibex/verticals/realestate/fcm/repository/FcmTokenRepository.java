/*
 * Exposes the Firebase instance-id lookup as an RxJava Single and keeps the push token under one
 * shared-preferences key. generateFCMToken supplies the result, storePushTokenId saves a token,
 * getPushTokenId reads it back, and logTokenInfo only writes debug logs.
 */
package com.belvibex.verticals.realestate.fcm.repository;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import common.util.AppUtils;
import app.debug.DebugSettings;
import app.storage.PreferencesHolder;

import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFromCallable;


public class FcmTokenRepository {

    public static final String TAG = "Fcm";

    private final PreferencesHolder sharedPreferencesHelper;

    public FcmTokenRepository(PreferencesHolder sharedPreferencesHelper){
        this.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    public Single<InstanceIdResult> generateFCMToken() {
        Task<InstanceIdResult> task = FirebaseInstanceId.getInstance().getInstanceId();
        Single single;
        // A finished task is read right away, a pending one is awaited through an emitter
        if (task.isComplete()) {
            // The callable runs when the Single is subscribed, so getResult is read then. A task
            // that finished with a failure makes getResult throw, which the Single reports as an
            // error.
            single = new SingleFromCallable<>(task::getResult);
        } else {
            // Each subscription adds its own success and failure listeners to the same pending
            // task.
            single = Single.<InstanceIdResult>create(emitter -> task.addOnSuccessListener(emitter::onSuccess).addOnFailureListener(emitter::onError));
        }
        return single;
    }

    public String getPushTokenId() {
        // Returns null until a token has been stored under this key.
        return sharedPreferencesHelper.preferences.getString("push_id_token", null);
    }

    public void logTokenInfo(String token) {
        // Logging happens only when verbose is on. An empty token logs the error line and then
        // still logs the token line below.
        if (AppUtils.isEmpty(token)) {
            if (DebugSettings.getInstance().verbose) {
                Log.e(TAG, "Token is invalid");
            }
        }
        DebugSettings appConfig = DebugSettings.getInstance();
        String message = "FCM Registration Token: " + token;
        if (appConfig.verbose) {
            Log.i(TAG, message);
        }
    }

    public void storePushTokenId(String pushToken) {
        SharedPreferences.Editor editor = sharedPreferencesHelper.preferences.edit();
        editor.putString("push_id_token", pushToken);
        // Uses the same key that getPushTokenId reads, and commit writes synchronously.
        editor.commit();
    }

}
