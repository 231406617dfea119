/*
 * Rx consumer that takes a loaded Ad, binds it into the captured gallery holder at the captured
 * position, then records the ad's numeric id on the adapter.
 */
package ads.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import java.util.Objects;

public final class AdHolderBinder implements io.reactivex.functions.Consumer {
    public final AdIdTracker adapter;
    public final RecyclerView.ViewHolder holder;
    public final int position;

    @Override
    public final void accept(Object obj) {
        AdIdTracker adIdTracker = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        int position = this.position;
        Ad ad = (Ad) obj;
        Objects.requireNonNull(adIdTracker);
        ((GalleryAdViewHolder) viewHolder).bind(ad, position);
        adIdTracker.trackAd(ad);
    }

    public AdHolderBinder(AdIdTracker adIdTracker, RecyclerView.ViewHolder viewHolder, int position) {
        this.adapter = adIdTracker;
        this.holder = viewHolder;
        this.position = position;
    }
}
