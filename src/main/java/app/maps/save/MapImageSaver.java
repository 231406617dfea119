/*
 * Writes map snapshot bitmaps as PNG files under the app's files directory and reports the file
 * path through a ResultCallback. The callbacks then use this object's event bus and Finishable to
 * publish the result and close the screen. It also turns a radius into a kilometre label or a map
 * zoom level.
 */
package app.maps.save;

import android.graphics.Bitmap;

import com.facebook.FacebookSdk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.callback.ResultCallback;
import app.location.picker.callback.Finishable;
import org.greenrobot.eventbus.EventBus;

public class MapImageSaver implements MapImageSink {

    public Finishable mapSettings;
    public EventBus eventBus;

    public MapImageSaver(Finishable mapSettings, EventBus eventBus) {
        this.mapSettings = mapSettings;
        this.eventBus = eventBus;
    }

    /**
     * Divides the metres by 1000 in float, so 2500 gives "2.5 km" and 1000 gives "1.0 km".
     */
    public String formatDistance(float radiusMeters) {
        return (radiusMeters / 1000) + " km";
    }

    /**
     * Computes zoom = 16 - log2(1.5 * radius / 400), truncated toward zero. For 800 m this gives
     * 1200 / 400 = 3, log2(3) ≈ 1.585, 14.415, so 14. A null radius throws when it is unboxed.
     */
    public int zoomForRadius(Double radiusMeters) {
        int zoomLevel;
        double scale = radiusMeters / 2.0;
        scale = radiusMeters + scale;
        scale /= 400;
        scale = 16.0 - Math.log(scale) / Math.log(2);
        zoomLevel = (int) scale;
        return zoomLevel;
    }

    public void saveBitmap(ResultCallback<String> callback, String destinationName, Bitmap bitmap) {
        // Make sure the shared application context is set up before reading it
        // Images go under "tmpfiles" in the app's files directory, created if absent.
        File dir = new File(FacebookSdk.getApplicationContext().getFilesDir(), "tmpfiles");
        // The result of mkdir is not read; if the directory is still missing, opening the file
        // fails below.
        if (!dir.isDirectory()) {
            dir.mkdir();
        }
        File file = new File(dir, destinationName);
        // If the file cannot be opened, the exception is swallowed and neither callback method
        // runs, so the caller gets no result.
        try (FileOutputStream fOut = new FileOutputStream(file)) {
            String path = file.getAbsolutePath();
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                // The path is reported straight after compressing and before the stream is closed.
                callback.onSuccess(path);
                fOut.close();
            } catch (IOException | NullPointerException e) {
                callback.onError();
            }
        } catch (FileNotFoundException ignored) {
        } catch (IOException ignored) {
        }
    }
}
