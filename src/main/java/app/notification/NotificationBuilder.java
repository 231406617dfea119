/*
 * Fills a big-picture notification style with a title, a summary and a bitmap downloaded from the
 * notification's image URL. It also picks a timestamp for the notification.
 */
package app.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belvibex.verticals.realestate.notification.exception.NotificationCustomException;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import app.device.ApiLevelChecker;

import androidx.core.app.NotificationCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class NotificationBuilder {

    public Context context;
    public ApiLevelChecker preferences;

    public NotificationBuilder(Context context, ApiLevelChecker preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public NotificationCompat.BigPictureStyle build(NotificationData2 deviceInfo, NotificationCompat.BigPictureStyle notificationPayload) throws NotificationCustomException {
        notificationPayload.setBigContentTitle(deviceInfo.title);
        notificationPayload.setSummaryText(deviceInfo.message);

        Bitmap icon;
        try {
            // The download blocks the calling thread. Any IOException, including a malformed URL,
            // becomes a NotificationCustomException.
            icon = BitmapFactory.decodeStream((InputStream) FirebasePerfUrlConnection.getContent(new URL(deviceInfo.imageUrl)));
        } catch (IOException e) {
            throw new NotificationCustomException();
        }
        notificationPayload.bigPicture(icon);
        return notificationPayload;
    }

    public long parseTimestamp(final int type, final String beginTime) {
        if (type == 3 && beginTime != null) {
            // Drops the first character and parses the rest as a long, so "x1500" gives 1500. A
            // non-numeric rest throws NumberFormatException. Any other type, or a null beginTime,
            // uses the current time.
            return Long.valueOf(beginTime.substring(1));
        }
        return System.currentTimeMillis();
    }

}
