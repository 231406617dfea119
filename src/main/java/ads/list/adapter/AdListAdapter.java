/*
 * List adapter for the map screen's ad cards. Each row inflates item_map_ad into an
 * AdMapViewHolder. On bind, the adapter asks the ListingDetailView's state for the ad with that
 * row's id, then fills the holder through AdImageBinder, sending failures to ErrorLogger.
 */
package ads.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import app.image.ImageLoader;
import app.detail.view.ListingDetailView;
import app.list.adapter.BaseListAdapter;
import app.list.removal.AdRemovalListener;

import ua.otodom.R;

public class AdListAdapter extends BaseListAdapter<Ad, RecyclerView.ViewHolder> {
    /**
     * Handed to each new holder as its click listener; while null, holder taps do nothing.
     */
    public AdRemovalListener clickListener;
    public ImageLoader imageLoader;
    public ListingDetailView adSource;

    public AdListAdapter(Context context, ImageLoader imageLoader, ListingDetailView listingDetailView) {
        super(context);
        this.imageLoader = imageLoader;
        this.adSource = listingDetailView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the id is read from items; the shown fields come from the Ad that loadAd emits, and
        // a loading error goes to ErrorLogger instead of reaching the holder.
        this.adSource.getState().loadAd(this.items.get(position).id).subscribe(new AdImageBinder((AdMapViewHolder) holder, position), ErrorLogger.INSTANCE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the cast in
        // onBindViewHolder relies on AdMapViewHolder being the only holder type created here.
        return new AdMapViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_map_ad, viewGroup, false), this.clickListener, this.imageLoader);
    }
}
