/*
 * RxJava filter that passes elements only while the activity is not finishing, so later stages do
 * not update a screen that is closing.
 */
package advert.detail.listener;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;

import io.reactivex.functions.Predicate;

public final class NotFinishingPredicate implements Predicate {
    public final RealEstateAdActivity activity;

    public NotFinishingPredicate(RealEstateAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean test( Object o ) {
        // The element is cast but not inspected; a non-Ad element throws here.
        final Ad ad = (Ad) o;
        return !activity.isFinishing();
    }
}
