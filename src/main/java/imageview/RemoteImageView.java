/*
 * An AppCompatImageView with only the one-argument constructor, so it is made in code; XML
 * inflation needs the two-argument one.
 */
package imageview;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture is loaded from a URL (by the photo pager's image loader).
 */
public class RemoteImageView extends AppCompatImageView {

    public RemoteImageView(Context context) {
        super(context);
    }
}
