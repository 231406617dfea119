package app.image;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public class ImageLoader {

    public Picasso picasso;

    public ImageLoader(Picasso picasso) {
        this.picasso = picasso;
    }

    /**
     * Resource images go through the same transformation as URL images and need no callback.
     */
    public void loadResource(int resourceId, ImageView target, Transformation transformation) {
        RequestCreator creator = picasso.load(resourceId);
        creator.transform(transformation);
        creator.into(target, null);
    }

    public void loadWithPlaceholder(String url, ImageView target, Transformation transformation, Drawable placeholder) {
        RequestCreator creator = picasso.load(url);
        // The request may not hold both a placeholder drawable and a placeholder resource id;
        // placeholder() throws when an id is already set.
        creator.placeholder(placeholder);
        creator.transform(transformation);
        creator.into(target, null);
    }

    public void loadWithTag(String url, ImageView target, Object tag) {
        RequestCreator creator = picasso.load(url);
        creator.tag(tag);
        creator.into(target, null);
    }

    public void loadImmediately(String url, ImageView target) {
        RequestCreator creator = picasso.load(url);
        // These flags are set on the request before it is submitted to the target view; Picasso
        // crops only to a known size, so the view's size is taken (fit).
        creator.noFade().fit().centerCrop(Gravity.CENTER);
        creator.into(target, null);
    }

    public void resumeTag(Object tag) {
        // The message is posted to the dispatcher handler, so resuming happens on that thread and
        // not on the caller's.
        picasso.resumeTag(tag);
    }
}
