/*
 * RxJava mapping step that records an advert id in the activity's container as a side effect and
 * passes each element through unchanged.
 */
package advert.detail.listener;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;

import io.reactivex.functions.Function;

public final class AdvertIdApplier implements Function {
    public final RealEstateAdActivity activity;
    public final Ad ad;

    public AdvertIdApplier(RealEstateAdActivity activity, Ad ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public final Object apply( Object o ) {
        final Ad result = (Ad) o;
        // The id comes from the advert captured in the constructor, not from the element flowing
        // through the stream.
        activity.adContainer.setAdvertId( ad.id );
        return result;
    }
}
