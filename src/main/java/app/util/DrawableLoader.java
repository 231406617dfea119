/*
 * Loads a drawable by resource id against the context's theme. Below API 23 it uses the vector
 * compat loader; from API 23 on it uses the platform resources loader.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class DrawableLoader {

    public Drawable getCompatDrawable(Context context, int id) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return VectorDrawableCompat.create(context.getResources(), id, context.getTheme());
        } else {
            return context.getResources().getDrawable(id, context.getTheme());
        }
    }

}
