package app.image;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import g.h.a.c0;
import g.h.a.t;
import g.h.a.w;
import g.h.a.x;

public class ImageLoader {

    public t picasso;

    public ImageLoader(t picasso) {
        this.picasso = picasso;
    }

    /**
     * Resource images go through the same transformation as URL images and need no callback.
     */
    public void loadResource(int resourceId, ImageView target, c0 transformation) {
        x creator = picasso.f(resourceId);
        creator.f(transformation);
        creator.b(target, null);
    }

    public void loadWithPlaceholder(String url, ImageView target, c0 transformation, Drawable placeholder) {
        x creator = picasso.g(url);
        // The request may not hold both a placeholder drawable and a placeholder resource id, so a
        // non-zero id means one is already set.
        if (creator.d_4 != 0) {
            throw new IllegalStateException("Placeholder image already set.");
        }
        creator.f = placeholder;
        creator.f(transformation);
        creator.b(target, null);
    }

    public void loadWithTag(String url, ImageView target, Object tag) {
        x creator = picasso.g(url);
        creator.e(tag);
        creator.b(target, null);
    }

    public void loadImmediately(String url, ImageView target) {
        x creator = picasso.g(url);
        // These flags are set on the request before it is submitted to the target view.
        creator.c = true;
        w.b requestBuilder = creator.b;
        requestBuilder.e = true;
        // 17 is the centered gravity
        requestBuilder.f = 17;
        creator.b(target, null);
    }

    public void resumeRequests(Object tag) {
        // The message is posted to the dispatcher handler, so resuming happens on that thread and
        // not on the caller's.
        Handler handler = picasso.f.i;
        handler.sendMessage(handler.obtainMessage(12, tag));
    }
}
