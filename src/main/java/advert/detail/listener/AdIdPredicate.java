/*
 * RxJava filter that passes an advert only when it has an id and the activity still holds its
 * advert container.
 */
package advert.detail.listener;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;

import io.reactivex.functions.Predicate;

public final class AdIdPredicate implements Predicate {
    public final RealEstateAdActivity activity;

    public AdIdPredicate(RealEstateAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean test( Object o ) {
        final Ad ad =  (Ad) o;
        return ad.id != null && activity.adContainer != null;
    }
}
