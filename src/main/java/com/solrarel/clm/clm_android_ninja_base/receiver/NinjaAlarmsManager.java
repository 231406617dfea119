/*
 * Registers an inexact repeating alarm that broadcasts to UpdateMatrixAlarmReceiver, so the matrix
 * is refreshed on a period of whole hours.
 */
package com.solrarel.clm.clm_android_ninja_base.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.solrarel.clm.clm_android_ninja_base.utils.Logger;

public class NinjaAlarmsManager {

    /**
     * Schedules UpdateMatrixAlarmReceiver every given number of hours; a later call replaces the
     * earlier alarm.
     */
    public static void setMatrixUpdateAlarm(Context context, int hours) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(context, UpdateMatrixAlarmReceiver.class);
        // The same receiver intent and request code 0 return the same PendingIntent, which is why
        // a new call replaces the alarm instead of adding one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // INTERVAL_HOUR is a long, so the product is a long: 6 hours gives 21,600,000 ms.
        long interval = hours * AlarmManager.INTERVAL_HOUR;
        // The first run comes one interval from now, and ELAPSED_REALTIME does not wake the
        // device.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + interval, interval, pendingIntent);
        Logger.d("NinjaAlarmsManager", "Matrix update every " + hours + " hours");
    }
}
