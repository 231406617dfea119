/*
 * Feeds a RecyclerView from a list of Ad objects, drawn in one adapter-wide layout chosen by the
 * viewType field: 1 for the gallery item, 2 for the compact card. onCreateViewHolder inflates the
 * matching layout and builds the holder from collaborators read off the AdIdTracker subclass.
 * onBindViewHolder prepares the holder for the position, then subscribes to an asynchronous loadAd
 * for that ad's id, handing the holder and position to a result consumer and an error consumer.
 * setAds swaps the whole list and signals a full removal followed by a full insertion.
 */
package ads.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import java.util.ArrayList;
import java.util.List;

import ua.otodom.R;

/**
 * The adapter for the ad listing layout.
 */
public abstract class AdListAdapter2<A extends RecyclerView.ViewHolder, B extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list read by getItemCount, getAd and both bind branches; setAds replaces its
     * contents in place rather than assigning a new list.
     */
    public List<Ad> ads = new ArrayList<Ad>();
    /**
     * Layout mode for every row: 1 selects the gallery item and 2 the compact card. Any other
     * value makes getItemViewType throw, so set it before the list is first laid out.
     */
    public int viewType;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both branches cast this to AdIdTracker, so only that subclass can use this
        // adapter.
        if (this.viewType == 1) {
            // Position read once from the holder, used to look up the ad id and passed to both
            // subscribers so the async result can be matched to this holder.
            int adapterPosition = holder.getAdapterPosition();
            AdIdTracker adapter = (AdIdTracker) this;
            ((GalleryAdViewHolder) holder).bind(adapter.getAd(holder.getAdapterPosition()), holder.getAdapterPosition());
            // Asynchronous load of the ad by its id; AdHolderBinder receives the result and
            // HolderErrorConsumer the failure.
            adapter.eventSink.getState().loadAd(adapter.ads.get(adapterPosition).id)
                    .subscribe(new AdHolderBinder(adapter, holder, adapterPosition),
                            new HolderErrorConsumer(adapter, holder, adapterPosition));
        } else {
            int adapterPosition = holder.getAdapterPosition();
            AdIdTracker adapter = (AdIdTracker) this;
            AdCardViewHolder cardHolder = (AdCardViewHolder) holder;
            // Clear animation, background and drawable so a recycled card does not show the
            // previous ad's image while the new load is pending.
            cardHolder.photo.clearAnimation();
            ImageLoader imageLoader = cardHolder.imageLoader;
            ImageView imageView = cardHolder.photo;
            // Drop any pending image load before the view is reused.
            imageLoader.picasso.cancelRequest(imageView);
            cardHolder.photo.setBackground(null);
            cardHolder.photo.setImageDrawable(null);
            // Same async load as the gallery branch, but with the card-specific consumers
            // AdBindConsumer and ViewHolderErrorConsumer.
            adapter.eventSink.getState().loadAd(adapter.ads.get(adapterPosition).id)
                    .subscribe(new AdBindConsumer(adapter, holder, adapterPosition),
                            new ViewHolderErrorConsumer(adapter, holder, adapterPosition));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type ignores position, so a list never mixes the two layouts.
        if (this.viewType == 1 || this.viewType == 2) {
            return this.viewType;
        }
        throw new IllegalStateException("Invalid adapter type");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Receives the value getItemViewType returned, so only 1 and 2 are expected here.
        switch (viewType) {
            case 1: {
                AdIdTracker adapter = (AdIdTracker) this;
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_item_ad_gallery, parent, false);
                // The gallery holder also gets swipeRefresh and analytics, which the compact card
                // holder does not take.
                vh = new GalleryAdViewHolder(view, adapter.listener, adapter.adRepository,
                        adapter.swipeRefresh, adapter.imageLoader, adapter.settingsProvider,
                        adapter.bugTracker, adapter.analytics);
                break;
            }
            case 2: {
                AdIdTracker adapter = (AdIdTracker) this;
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_item_ad_compact, parent, false);
                vh = new AdCardViewHolder(view, adapter.listener, adapter.adRepository,
                        adapter.imageLoader, adapter.settingsProvider, adapter.bugTracker);
                break;
            }
            default:
                throw new IllegalStateException("Incorrect ViewType found");
        }
        return vh;
    }


    @Override
    public int getItemCount() {
        return this.ads.size();
    }

    public Ad getAd(int position) {
        return this.ads.get(position);
    }

    public void setAds(List<Ad> collection) {
        // Old size is captured before clearing so the removed range covers the previous rows.
        // Example: 3 old ads and 5 new give remove(0, 3) then insert(0, 5); an empty collection
        // inserts a range of 0.
        int size = this.ads.size();
        notifyItemRangeRemoved(0, size);
        this.ads.clear();
        this.ads.addAll(collection);
        notifyItemRangeInserted(0, this.ads.size());
    }
}
