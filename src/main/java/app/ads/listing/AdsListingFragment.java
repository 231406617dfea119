/*
 * Shows a listing as a vertical RecyclerView with pull-to-refresh, a "shown / total" footer, a
 * blank state and a sliding loading overlay, inside a parent fragment that must implement
 * ListingDetailView. Dependencies come from the application component in onAttach, the adapter and
 * paging listener are built in onCreate, and the views are bound in onCreateView, so later
 * callbacks rely on that order. The parent owns the listing state (search type, totals, paging)
 * and the shared scroll position. It pushes results in through the ListingAdsView methods, which
 * fill or change the adapter's list and redraw the footer. The paging scroll listener is attached
 * on start or on the first load, and removed in onStop.
 */
package app.ads.listing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;

import ads.list.adapter.AdIdTracker;
import app.animation.ViewAnimator;
import app.advert.invite.PaginationScrollListener;
import app.ui.base.BaseFragment;
import app.detail.view.ListingAdsView;
import app.detail.view.ListingDetailView;
import app.di.component.RealEstateComponent;
import app.listing.presenter.SearchResultsPresenter;
import app.favourite.base.FavouriteListener;
import app.favourite.presenter.FavouriteAdChecker;
import app.image.ImageLoader;
import g.c.a.a.search.query.AdLookup;
import app.listing.tracking.AdTracker;
import app.list.removal.AdRemovalListener;
import app.util.DrawableLoader;
import common.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import ua.otodom.R;

/**
 * Acts as the adapter's click and removal listener (wired in onCreate, unwired in onDestroy), as
 * the swipe refresh listener, and as the ListingAdsView the parent pushes results into.
 */
public class AdsListingFragment extends BaseFragment implements ListingAdsView,
        AdRemovalListener, SwipeRefreshLayout.OnRefreshListener, FavouriteListener {

    /**
     * Position floor used in updateFooter: a scroll position is stored in the parent only if it is
     * greater than DEFAULT_POSITION - 1, that is zero or more.
     */
    public static final int DEFAULT_POSITION = 0;

    /**
     * Created in onCreate and set to null in onDestroy; the ListingAdsView callbacks use it
     * without a null check, so they must only arrive in between.
     */
    public AdIdTracker adapter;

    /**
     * Image loader handed to both the adapter and the ListingLoadListener; set in onAttach like
     * the other injected fields.
     */
    public ImageLoader tracker;
    public DrawableLoader imageProvider;

    public BugTrackInterface bugTracker;

    public AdTracker settings;

    /**
     * Slides loadingOverlay in and out, both in setRefreshing and after appended pages in showAds.
     */
    public ViewAnimator mapController;

    /**
     * The view fields are bound in onCreateView and stay null before it runs.
     */
    public TextView footerText;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;

    public View blankState;
    public View loadingOverlay;

    /**
     * Read from the "adapter_type" argument, then copied to the adapter's viewType and used as the
     * blank-state icon's content description.
     */
    public int adapterType;

    /**
     * Parent fragment, checked and cast in onCreate; it owns the listing state, the shared scroll
     * position and the selected ids.
     */
    public ListingDetailView parentCallback;
    public FavouriteAdChecker presenter;

    /**
     * Paging listener. It is always removed before being added, so it is registered at most once,
     * and clearOnScrollListeners in onStop drops it.
     */
    public PaginationScrollListener scrollListener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so every dependency taken from the component here is
        // ready when the adapter and scroll listener are built.
        RealEstateComponent appComponent = getRealEstateApplication().component;
        this.presenter = new FavouriteAdChecker(appComponent.favouriteAdRepositoryProvider.get());
        this.bugTracker = appComponent.bugTrackInterfaceProvider.get();
        this.imageProvider = appComponent.drawableLoaderProvider.get();
        this.mapController = appComponent.viewAnimatorProvider.get();
        this.settings = appComponent.adTrackerProvider.get();
        this.tracker = appComponent.imageLoaderProvider.get();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created with arguments; getInt returns 0 when "adapter_type" is
        // missing.
        Bundle arguments = getArguments();

        // Checked before the cast below, so a host of the wrong type fails here with a message
        // rather than with a ClassCastException.
        if (!(getParentFragment() instanceof ListingDetailView)) {
            throw new RuntimeException("Parent fragment needs to implement AdsListingImpl");
        }

        parentCallback = (ListingDetailView) getParentFragment();
        adapterType = arguments.getInt("adapter_type");

        adapter = new AdIdTracker(tracker, presenter, bugTracker, settings, parentCallback);
        adapter.viewType = adapterType;
        adapter.notifyDataSetChanged();
        adapter.listener = this;
        adapter.adRepository = this;
        // The adapter takes its selected ids from the parent.
        adapter.selectedIds = parentCallback.getSelectedIds();

        // Built here with the parent's state as its Succeedable, but only attached to the
        // RecyclerView in onStart or showAds.
        scrollListener = new ListingLoadListener(this, getListingState(), tracker);
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View returnView = inflater.inflate(R.layout.layout_refreshable_recycler_view, container, false);

        swipeRefresh = returnView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = returnView.findViewById(R.id.recycler_view);
        footerText = returnView.findViewById(R.id.text_map_footer);
        blankState = returnView.findViewById(R.id.layout_blank_state);
        loadingOverlay = returnView.findViewById(R.id.layout_loading_overlay);

        // Footer and blank state stay hidden until updateFooter or setBlankStateVisible decides
        // from the first results.
        footerText.setVisibility(View.GONE);
        blankState.setVisibility(View.GONE);

        swipeRefresh.setColorSchemeResources(AppUtils.getRefreshColors());
        swipeRefresh.setOnRefreshListener(this);
        adapter.swipeRefresh = swipeRefresh;

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not pass its scroll on to an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        final TextView textBlankState = blankState.findViewById(R.id.text_blank_state);
        if (textBlankState != null) {
            int currentId;
            // Search type picks the empty-state text: 1 and 2 have their own strings, and every
            // other value, e.g. 0 or 3, uses the general no-results text.
            switch (getListingState().getSearchType()) {
                case 1:
                    currentId = R.string.ad_list_no_results_observed;
                    break;
                case 2:
                    currentId = R.string.no_history_lower_text;
                    break;
                default:
                    currentId = R.string.empty_list_results_lower_text;
                    break;
            }
            textBlankState.setText(getString(currentId));
        }

        final ImageView imageBlankState = blankState.findViewById(R.id.icon_blank_state);
        if (imageBlankState != null) {
            Drawable drawable;
            // Only type 1 gets its own icon; type 2 and every other value share the history icon.
            switch (getListingState().getSearchType()) {
                case 1:
                    drawable = imageProvider.getCompatDrawable(getContext(), R.drawable.ic_favorites_emptystate);
                    break;
                default:
                    drawable = imageProvider.getCompatDrawable(getContext(), R.drawable.ic_history_emptystate);
                    break;
            }
            imageBlankState.setImageDrawable(drawable);
            // The content description is the adapter type number as text, e.g. "2".
            imageBlankState.setContentDescription(String.valueOf(adapterType));
        }

        return returnView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Re-attaches the paging listener on start only when the list already has items; an empty
        // list gets it in showAds on the first load.
        boolean initialized = recyclerView != null &&
                scrollListener != null &&
                recyclerView.getAdapter() != null &&
                recyclerView.getAdapter().getItemCount() > 0;
        if (initialized) {
            // Removing first keeps a single registration, since RecyclerView keeps duplicate
            // listeners and would call each one per registration.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (adapter != null) {
            // Clears the adapter's references back to this fragment before dropping it, so the
            // adapter no longer calls into a destroyed fragment.
            adapter.listener = null;
            adapter.adRepository = null;

            adapter = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Hide the loading overlay when navigating away from this screen
        loadingOverlay.setVisibility(View.GONE);

        if (recyclerView != null) {
            // clearOnScrollListeners removes every scroll listener, not only the paging one;
            // onStart adds the paging listener back.
            recyclerView.clearOnScrollListeners();
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (adapter != null) {
            // Becoming visible scrolls to the position updateFooter stored in the parent; becoming
            // hidden stops any scroll in progress.
            if (isVisibleToUser) {
                if (getLinearLayoutManager() != null) {
                    scrollToPosition(parentCallback.getPosition());
                }
            } else {
                recyclerView.stopScroll();
            }
        }
    }

    /**
     * Opens the clicked ad
     *
     * @param position clicked on view holder position
     */
    @Override
    public void onAdItemClick(int position, int imagePosition) {
        // Collects the clicked ad's id, the row and image positions, the total count and the
        // compact flag into a Bundle, and leaves navigation to the parent's restoreState.
        final Ad ad = adapter.ads.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("advert", ad.id);
        bundle.putInt("position", position);
        bundle.putInt("numberOfAllAds", getListingState().getTotalAds());
        bundle.putBoolean("extra-compact", getListingState().getAdList().isCompact);
        bundle.putInt("image_position", imagePosition);
        parentCallback.restoreState(bundle, position, ad.id);
    }

    /** A row's star toggles that ad's favourite through the listing host. */
    @Override
    public void favouriteSelected(int position) {
        // Passes the row's Ad to the parent's showAd and changes nothing in the adapter here.
        parentCallback.showAd(adapter.ads.get(position));
    }

    @Override
    public void showAds(final List<Ad> list, int count, boolean firstTimeLoad) {
        if (isAdded()) {
            final boolean visible = getUserVisibleHint();
            // A first load replaces the adapter's list; later loads append a page to it.
            if (firstTimeLoad) {
                adapter.setAds(list);
                if (visible) {
                    // Refresh all items
                    adapter.notifyDataSetChanged();
                    scrollToPosition(parentCallback.getPosition());
                }

                // The paging listener is attached after each first load, even when the list was
                // empty at onStart.
                recyclerView.removeOnScrollListener(scrollListener);
                recyclerView.addOnScrollListener(scrollListener);

                // Update footer with the current count
                updateFooter(count, false);
            } else {
                // Appended in place, so the positions of rows already shown stay the same.
                adapter.ads.addAll(list);
                if (visible) {
                    // Posted, so the full refresh, the scroll and the listener swap run after the
                    // RecyclerView's current message, not inside it.
                    recyclerView.post(() -> {
                        // Refresh all items
                        adapter.notifyDataSetChanged();
                        scrollToPosition(parentCallback.getPosition());
                        // Re-add the listener
                        recyclerView.removeOnScrollListener(scrollListener);
                        recyclerView.addOnScrollListener(scrollListener);
                    });
                } else {
                    // Notifies only the new range: with 20 ads held and a page of 10, the list
                    // grows to 30, so the range starts at 30 - 10 = 20 and has 10 items.
                    adapter.notifyItemRangeInserted(adapter.ads.size() - list.size(), list.size());
                    recyclerView.removeOnScrollListener(scrollListener);
                    recyclerView.addOnScrollListener(scrollListener);
                }
                // After every appended page, the loading overlay slides out by its own height.
                new Handler(requireActivity().getMainLooper()).post(
                        () -> mapController.slideOut(loadingOverlay,
                                loadingOverlay.getHeight()));
            }
        }
        // Runs even when the fragment is not added; the posted isVisible check keeps setRefreshing
        // from touching a hidden fragment.
        if (swipeRefresh != null) { //hide loading indicator in swipe refresh
            swipeRefresh.post(() -> {
                if (isVisible()) {
                    swipeRefresh.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // A pull to refresh only forwards setLoading(false) to the parent.
        parentCallback.setLoading(false);
    }

    @Override
    public void showError(String adId) {
        AdIdTracker adapter = this.adapter;
        // Only an index above -1 is removed from the list; the footer is redrawn from the state's
        // total either way.
        final int pos = AdLookup.indexOfAdById(adapter.ads, adId);
        if (pos > -1) {
            adapter.ads.remove(pos);
            adapter.notifyItemRangeRemoved(pos, 1);
        }
        updateFooter(getListingState().getTotalAds(), false);
    }

    @Override
    public void hideProgress() {
        // Empties the adapter and shows the list area instead of the blank state.
        adapter.setAds(new ArrayList<>());
        setBlankStateVisible(false);
    }

    @Override
    public boolean isShownToUser() {
        // True only while the fragment is added, not being removed and marked visible to the user.
        return isAdded() && !isRemoving() && getUserVisibleHint();
    }

    @Override
    public void setRefreshing(boolean visible) {
        if (isAdded()) {
            // The overlay animation is posted to the main looper, so it runs on the UI thread
            // whichever thread calls; nothing happens once the fragment is not added.
            new Handler(requireActivity().getMainLooper())
                    .post(() -> {
                        if (visible) {
                            mapController.slideIn(loadingOverlay, true, loadingOverlay.getHeight());
                        } else {
                            mapController.slideOut(loadingOverlay, loadingOverlay.getHeight());
                        }
                    });
        }
    }

    @Override
    public void showEmpty() {
        int total = adapter.getItemCount();
        LinearLayoutManager layoutManager = getLinearLayoutManager();
        if (total > 0 && layoutManager != null) {
            // Rebinds only the visible range. For example, first 3 and last 7 give a count of 5,
            // which includes the last visible row.
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            adapter.notifyItemRangeChanged(firstVisible, lastVisible - firstVisible + 1);
        }
    }

    @Override
    public void addAd(Ad ad) {
        AdIdTracker adapter = this.adapter;
        // contains and indexOf match by Ad.equals. A match is replaced in place and rebound;
        // anything else is appended, e.g. with 5 ads held the new one lands at index 5.
        if (adapter.ads.contains(ad)) {
            int index = adapter.ads.indexOf(ad);
            adapter.ads.set(index, ad);
            adapter.notifyItemChanged(index);
        } else {
            adapter.ads.add(ad);
            adapter.notifyItemInserted(adapter.ads.size() - 1);
        }

        // Update footer with the current count
        updateFooter(getListingState().getTotalAds(), false);
    }

    @Nullable
    public final LinearLayoutManager getLinearLayoutManager() {
        // Null before onCreateView; the cast relies on the LinearLayoutManager installed there.
        return recyclerView == null ? null :
                (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    public final void scrollToPosition(int position) {
        LinearLayoutManager layoutManager = getLinearLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(position);
        }
    }

    public final SearchResultsPresenter getListingState() {
        // The listing state lives in the parent, so this only works after onCreate sets
        // parentCallback.
        return parentCallback.getState();
    }

    public void setBlankStateVisible(boolean visible) {
        // Always shows exactly one of the blank state and the list.
        blankState.setVisibility(visible ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public void updateFooter(final int total, boolean loading) {
        // A total of 0 hides the footer, and it shows the blank state unless a page is still
        // loading.
        if (total == 0) {
            footerText.setVisibility(View.GONE);
            if (!loading) { //don't show no results state when loading
                setBlankStateVisible(true);
            }
        } else {
            footerText.setVisibility(View.VISIBLE);

            setBlankStateVisible(false);

            final String totalString = String.valueOf(total);
            // Clamps the last visible index: -1, when nothing is laid out, becomes 0, and an index
            // past total becomes total - 1.
            int lastVisible = getLinearLayoutManager().findLastVisibleItemPosition();
            if (lastVisible < 0) {
                lastVisible = 0;
            }
            if (lastVisible > total) {
                lastVisible = total - 1;
            }

            //index starts from 0
            final int showing = total == lastVisible ? lastVisible : lastVisible + 1;
            // Turns the zero-based index into a count: total 50 with last visible index 9 shows
            // "10 / 50", and an empty layout (clamped to 0) shows "1 / 50".
            final String showingString = String.valueOf(showing > 0 ? showing : 0);

            if (getUserVisibleHint()) {
                // Stores the middle of the visible range as the shared position, e.g. rows 4 to 10
                // give 7, but only while the page is visible to the user; setUserVisibleHint and
                // showAds scroll back to it.
                final int position = (getLinearLayoutManager().findFirstVisibleItemPosition()
                        + getLinearLayoutManager().findLastVisibleItemPosition()) / 2;
                if (position > DEFAULT_POSITION - 1) {
                    parentCallback.setPosition(position);
                }
            }

            footerText.setText(showingString + " / " + totalString);
        }
    }

}
