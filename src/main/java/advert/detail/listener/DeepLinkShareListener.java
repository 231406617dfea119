/*
 * Dialog click handler that reworks the container's deep link into an https URL with an "/i2" path
 * prefix and a json=1 query parameter, then opens it through the activity's adLoader.
 */
package advert.detail.listener;

import android.content.DialogInterface;
import android.net.Uri;

import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;

import base.text.PathBuilder;

public final class DeepLinkShareListener implements DialogInterface.OnClickListener {
    public final RealEstateAdActivity activity;

    public DeepLinkShareListener(RealEstateAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which ) {
        Uri deepLinkUri = activity.adContainer.getDeepLink();
        // A separate parse of the original link keeps its encoded path available for the check and
        // the prefix below.
        Uri oldUri = Uri.parse( deepLinkUri.toString() );

        Uri.Builder newBuilder = deepLinkUri.buildUpon();

        newBuilder.scheme( "https" );

        // The prefix is added only when "/i2" does not already appear anywhere in the path, so a
        // repeated click does not prefix it twice.
        if ( !oldUri.getEncodedPath().contains( "/i2" ) ) {
            newBuilder.path( PathBuilder.of( "/i2" ).append( oldUri.getEncodedPath() ).toString() );
        }
        newBuilder.appendQueryParameter( "json", "1" );
        Uri newUri = newBuilder.build();
        String url = newUri.toString();
        activity.adLoader.openUrl( url );
    }
}
