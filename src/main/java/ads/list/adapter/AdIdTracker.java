/*
 * Adapter for the ads list whose two holder types are the gallery row and the card row. It keeps
 * the dependencies handed to those holders. Through trackAd it also keeps a list of integer ids,
 * which the binder consumers in this package report after each bind.
 */
package ads.list.adapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;

import app.image.ImageLoader;
import app.detail.view.ListingDetailView;
import app.favourite.base.FavouriteListener;
import app.favourite.presenter.FavouriteAdChecker;
import app.list.removal.AdRemovalListener;
import app.listing.tracking.AdTracker;

import java.util.ArrayList;

public class AdIdTracker extends AdListAdapter2<GalleryAdViewHolder, AdCardViewHolder> {
    public AdTracker analytics;
    public FavouriteListener adRepository;
    public BugTrackInterface bugTracker;
    public ListingDetailView eventSink;
    public ImageLoader imageLoader;
    public AdRemovalListener listener;
    /**
     * Holds each id once, in first-seen order; while it is null, trackAd records nothing.
     */
    public ArrayList<Integer> selectedIds;
    public FavouriteAdChecker settingsProvider;
    public SwipeRefreshLayout swipeRefresh;

    public AdIdTracker(ImageLoader imageLoader, FavouriteAdChecker favouriteAdChecker, BugTrackInterface bugTrackInterface, AdTracker adTracker, ListingDetailView listingDetailView) {
        this.imageLoader = imageLoader;
        this.settingsProvider = favouriteAdChecker;
        this.bugTracker = bugTrackInterface;
        this.analytics = adTracker;
        this.eventSink = listingDetailView;
    }

    public final void trackAd(Ad ad) {
        // Ad.id is a string parsed as a decimal int, so "123" becomes 123 while a non-numeric id
        // such as "abc" throws NumberFormatException.
        Integer valueOf = Integer.valueOf(Integer.parseInt(ad.id));
        ArrayList<Integer> arrayList = this.selectedIds;
        // contains is a linear scan, so each call costs time proportional to the list size; the
        // check stores each id once, e.g. tracking 5, 7, 5 leaves [5, 7].
        if (arrayList != null && !arrayList.contains(valueOf)) {
            this.selectedIds.add(valueOf);
        }
    }
}
