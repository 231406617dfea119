package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import f.a0.a.a.f_2;

public class DrawableLoader {

    public Drawable getCompatDrawable(Context context, int id) {
        // Below API 23 the compat loader inflates the drawable; from API 23 on the framework
        // method is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return f_2.a(context.getResources(), id, context.getTheme());
        } else {
            return context.getResources().getDrawable(id, context.getTheme());
        }
    }

}
