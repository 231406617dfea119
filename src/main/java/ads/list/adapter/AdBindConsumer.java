/*
 * Rx consumer that receives a loaded Ad for one list row. It binds the ad into the card holder
 * captured at construction, then records the ad's id through the adapter.
 */
package ads.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import java.util.Objects;

public final class AdBindConsumer implements io.reactivex.functions.Consumer {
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
        ((AdCardViewHolder) viewHolder).bind(ad, position);
        adIdTracker.trackAd(ad);
    }

    public AdBindConsumer(AdIdTracker adIdTracker, RecyclerView.ViewHolder viewHolder, int position) {
        this.adapter = adIdTracker;
        this.holder = viewHolder;
        this.position = position;
    }
}
