/*
 * Renders an inflated layout into a map marker icon with an icon generator on a transparent
 * background. It returns a descriptor built from a copy of the generated bitmap, then recycles the
 * original bitmap.
 */
package app.marker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import com.google.maps.android.ui.IconGenerator;

public class MarkerIconFactory {

    @SuppressLint("InflateParams")
    public BitmapDescriptor createMarkerIcon(IconGenerator builder, android.content.Context context, int layoutId) {
        // The background is set before the content view and the icon build, so the generated icon
        // has no visible backdrop behind the layout.
        Drawable background = context.getDrawable(android.R.color.transparent);
        builder.setBackground(background);

        // Inflated with no parent, so layout params declared on the root are not applied; the lint
        // warning about this is suppressed on the method.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        builder.setContentView(view);
        Bitmap bitmap = builder.makeIcon();
        // The descriptor is built from a copy of the bitmap, so recycling the original afterwards
        // does not affect it.
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bitmap.copy(bitmap.getConfig(), false));
        bitmap.recycle();
        return icon;
    }
}
