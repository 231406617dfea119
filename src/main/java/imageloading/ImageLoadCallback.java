/*
 * A Picasso Callback whose subclasses implement only onSuccess; errors are ignored.
 */
package imageloading;

import com.squareup.picasso.Callback;

/**
 * Picasso callback for callers that act only on success; a failed load leaves the view as it is.
 */
public abstract class ImageLoadCallback implements Callback {

    @Override
    public void onError(Exception e) {
    }
}
