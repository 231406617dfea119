/*
 * Binds an Ad to a RecyclerView row. The constructor finds the row's text views and favourite
 * star, and it wires up the clicks. bind() then fills those views with the listing parameters,
 * city, price label and favourite state. Row clicks go to the removal listener with the current
 * layout position. Star clicks go through a FavouriteClickListener to the favourite presenter.
 * Holders are recycled, so bind() resets each view's visibility and icon on every call.
 */
package app.ui.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.list.removal.AdRemovalListener;
import app.favourite.base.FavouriteListener;
import app.favourite.presenter.FavouriteAdChecker;
import app.ui.ads.contract.AdHolderView;
import app.ui.holder2.ViewHolderRef;
import common.util.AppUtils;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.model.data.KeyValueJsonObject;
import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;

import java.util.List;

import ua.otodom.R;

/**
 * Basic view holder class for Ad entity.
 */
public class AdViewHolder extends RecyclerView.ViewHolder implements AdHolderView, View.OnClickListener {

    /**
     * May be null, in which case FavouriteClickListener ignores star taps.
     */
    @Nullable
    public final FavouriteListener presenter;

    /**
     * Queried by ad id in bind() to pick the filled or empty star.
     */
    public final FavouriteAdChecker favourites;

    public final AdRemovalListener listener;

    /**
     * Receives a log line when a click arrives without a valid position.
     */
    public final BugTrackInterface bugTracker;

    /**
     * Wraps this holder; onClick reads the listener and tracker back through it.
     */
    public final ViewHolderRef ref;

    public TextView paramsText;

    public TextView priceText;

    public TextView locationText;

    public ImageView favouriteStar;

    /**
     * Basic AdViewHolder
     *
     * @param v         View
     * @param listener  Ad click listener
     * @param presenter For adding items into favourites
     */
    public AdViewHolder(View v, AdRemovalListener listener,
            @Nullable FavouriteListener presenter, FavouriteAdChecker favourites, BugTrackInterface bugTracker) {
        super(v);

        this.listener = listener;

        this.presenter = presenter;

        this.favourites = favourites;

        this.bugTracker = bugTracker;

        this.ref = new ViewHolderRef(this);

        // paramsText and priceText are used in bind() without a null check, so the layout must
        // contain both; locationText may be absent.
        this.paramsText = (TextView) v.findViewById(R.id.text_listing_params);

        this.priceText = (TextView) v.findViewById(R.id.price);

        this.locationText = (TextView) v.findViewById(R.id.label_location);

        // The star must exist in the layout, since a click listener is set on it right away.
        this.favouriteStar = (ImageView) v.findViewById(R.id.favourite_star);

        this.favouriteStar.setOnClickListener(new FavouriteClickListener(this));

        v.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        boolean hasListener = this.listener != null;
        // getLayoutPosition() is -1 when the holder has no position in the layout.
        int position = this.getLayoutPosition();
        // The ad click is forwarded with 0 as the second argument; otherwise, including when no
        // listener is set, only a log entry is written.
        if (hasListener && position > -1) {
            ((AdViewHolder) this.ref.holder).listener.onAdItemClick(position, 0);
        } else {
            ((AdViewHolder) this.ref.holder).bugTracker.log("User clicked on a common ads view holder Ad but adapter position is -1");
        }
    }


    public void bind(Ad item, int position) {
        List<KeyValueJsonObject> listingParams = item.listingParams;
        boolean hidePriceOnDemand = item.hidePrice;
        // Hidden first so a recycled row never keeps the previous ad's parameters when this ad has
        // none.
        paramsText.setVisibility(View.GONE);

        // Entry 0 is skipped, and values from index 1 on are joined with two spaces; index 2 is
        // left out when the price is hidden. With values a, b, c, d this gives "b  c  d", or "b
        // d" when hidePrice is set.
        if (listingParams != null && listingParams.size() > 1) {
            StringBuilder sb = new StringBuilder();
            for (int i = 1; i < listingParams.size(); i++) {
                if (!(i == 2 && hidePriceOnDemand)) {
                    KeyValueJsonObject params = listingParams.get(i);
                    sb.append(params.value);
                    if (i != listingParams.size() - 1) {
                        sb.append("  ");
                    }
                }
            }
            String text = sb.toString();
            // If the joined text is empty, the view stays hidden.
            if(AppUtils.isNotEmpty(text)) {
                paramsText.setVisibility(View.VISIBLE);
                paramsText.setText(text);
            }

        }


        boolean hasLocation = this.locationText != null;
        String location = item.city;

        // might be null
        if (hasLocation) {
            this.locationText.setText(location);
        }

        // Set on every bind, since the recycled star may still show another ad's state.
        if (this.favourites.isFavourite(item.id)) {
            this.favouriteStar.setImageResource(R.drawable.ic_favourite_full);
        } else {
            this.favouriteStar.setImageResource(R.drawable.ic_favourite);
        }

        // Uses the price-on-demand string instead of the label when the price is hidden.
        String price =
                item.hidePrice ? itemView.getContext().getString(R.string.price_on_demand)
                        : item.label;

        // Visibility follows the label alone, so a null label hides the price even when price on
        // demand would be shown.
        if (item.label != null) {
            this.priceText.setVisibility(View.VISIBLE);
            this.priceText.setText(price);
        } else {
            this.priceText.setVisibility(View.GONE);
        }

    }
}
