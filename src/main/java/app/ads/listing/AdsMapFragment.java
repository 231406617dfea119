/*
 * Shows search results as clustered ad markers on a Google Map, with a footer counting shown ads
 * against the total and a horizontal ad list that slides in when a marker is picked. onCreate
 * injects dependencies and binds the parent ListingDetailView, and onCreateView inflates the views
 * and requests the map. onMapReady then builds the cluster manager and renderer and replays any
 * ads that arrived earlier in pendingAds. showAds either replaces every marker and fits the
 * camera, or passes the list through CollectionSaver to AdsCountObserver. Camera idle events load
 * more results unless the fitBounds or ignoreNextIdle flag marks the move as programmatic.
 */
package app.ads.listing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.clustering.Cluster;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import app.ui.base.BaseFragment;
import app.di.factories.ProviderHolder;
import app.map.cluster.item.ClusterableItem;
import app.map.cluster.item.ClusterFilter;
import app.map.cluster.renderer.CameraIdleClusterManager;
import app.map.cluster.renderer.AdClusterRenderer;
import app.map.listeners.MapListener;
import app.map.state.MapState;
import app.detail.view.ListingAdsView;
import app.detail.view.ListingDetailView;
import app.list.removal.AdRemovalListener;
import app.image.ImageLoader;
import app.rx.SchedulerTransformers;
import app.map.MapBoundsProvider;
import app.format.Formats;
import app.service.availability.PlayServicesChecker;
import app.animation.ViewAnimator;
import app.listing.presenter.SearchResultsPresenter;
import ads.list.adapter.AdListAdapter;
import ads.spacing.SpacingItemDecoration;
import g.c.a.a.search.query.AdLookup;
import common.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import ua.otodom.R;

public class AdsMapFragment extends BaseFragment implements OnMapReadyCallback, AdRemovalListener,
        GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener, ClusterFilter, ListingAdsView, MapListener {

    /**
     * Clusters larger than this are zoomed into rather than listed while zoom is below 16, and a
     * listed cluster shows at most this many ads.
     */
    static final int IDEAL_SEGMENT = 50;
    /**
     * Gap in dp between list items; onCreate converts it to pixels in pinPadding.
     */
    static final int MARKER_PADDING = 5;
    /**
     * Bundle keys for the detail request built in onAdItemClick.
     */
    private static final String EXTRA_ADVERT = "advert";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_TOTAL_ADS = "numberOfAllAds";
    private static final String EXTRA_COMPACT = "extra-compact";
    /**
     * Parent fragment, checked in onCreate; its getState() supplies the search presenter used for
     * totals, loading state, paging and the area points.
     */
    public ListingDetailView parentListener;
    /**
     * Holds the AdClusterRenderer created in onMapReady; each use casts it back.
     */
    public ClusterableItem<Ad> markerRenderer;
    /**
     * Null until onMapReady, so code that can run before the map exists guards on it or on
     * googleMap.
     */
    public CameraIdleClusterManager<Ad> clusterManager;
    public RecyclerView mapAdsList;
    public AdListAdapter adapter;
    public MapView mapView;
    public View loadingView;
    public TextView footerText;
    /**
     * Marker currently showing the selected icon, or null; a second click on it deselects.
     */
    public Marker selectedMarker;
    /**
     * Camera position from the latest idle event; while it is null, large clusters are listed
     * instead of zoomed into.
     */
    public CameraPosition lastCameraPosition;
    public GoogleMap googleMap;
    @Inject
    public SchedulerTransformers schedulerTransformers;
    public Polygon areaPolygon;
    /**
     * Ads received before onMapReady; replayed there with a camera fit and then cleared.
     */
    public List<Ad> pendingAds;
    /**
     * Set when showAds fits the camera, so the idle event caused by that move neither loads more
     * ads nor deselects; the next idle clears it.
     */
    public boolean fitBounds;
    /**
     * Set by onMarkerClick so the idle after its camera animation is skipped the same way; cleared
     * on that idle.
     */
    public boolean ignoreNextIdle;
    /**
     * Current slide state of mapAdsList, so animateListVisibility only animates real changes.
     */
    public boolean listVisible;
    /**
     * MARKER_PADDING converted to pixels.
     */
    public int pinPadding;
    /**
     * Display width in pixels, used as the slide distance of the list.
     */
    public int screenWidth;
    public SpacingItemDecoration itemDecoration;
    @Inject
    public PlayServicesChecker visibilityChecker;
    @Inject
    public ViewAnimator slideAnimator;
    @Inject
    public MapBoundsProvider boundsCalculator;
    @Inject
    public Formats screenDimensions;
    @Inject
    public ImageLoader adsStore;
    @Inject
    public MapState mapPresenterHolder;

    @Override
    public void addAd(Ad ad) {

    }

    @Override
    public void showAds(List<Ad> ads, final int total, final boolean fitBounds) {
        if (!visibilityChecker.isAvailable(this.getHostActivity())) {
            return;
        }
        if (this.googleMap != null) {

            this.showProgress(true);

            // A null list fails here, on the caller's thread, before any Rx work starts.
            Objects.requireNonNull(ads, "item is null");
            Observable.just(ads)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new FragmentAttachedFilter(this))
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @SuppressWarnings("unchecked")
                        @Override
                        public void onNext(Object o) {
                            final List<Ad> x = (List<Ad>) o;
                            // Matching hash codes are taken to mean the same ads are already
                            // clustered, so the markers stay as they are and only an empty result
                            // changes the footer.
                            if (x.hashCode() == clusterManager.getItems().hashCode()) {
                                if (x.isEmpty()) {
                                    setFooterText(getString(R.string.ad_list_no_results_title));
                                }
                                showProgress(false);
                            } else if (fitBounds) {
                                animateListVisibility(false);
                                // Full replace: the old markers go, the search area polygon is
                                // redrawn, and bounds are gathered for the new ads.
                                clearClusterItems();
                                drawBoundaryPolygon(parentListener.getState().adsRepository.getPoints());
                                // Marks the coming camera move as programmatic for onCameraIdle.
                                AdsMapFragment.this.fitBounds = true;
                                final LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                if (AppUtils.isNotEmpty(x)) {
                                    for (Ad ad : x) {
                                        if (ad.getPosition() != null) {
                                            // add the ad to the clustering algorithm
                                            clusterManager.addItem(ad);
                                            // With an area polygon, the bounds come only from its
                                            // vertices, which are added after the loop; without
                                            // one, they come from each positioned ad. Ads with no
                                            // position are not clustered.
                                            if (areaPolygon == null) {
                                                builder.include(ad.getPosition());
                                            }
                                        }
                                    }
                                    if (parentListener.getState() != null) {
                                        // The footer counts the ads in this list against the
                                        // presenter's total, e.g. "50/340".
                                        final String footerText = getString(R.string.number_of_ads,
                                                formatCount(x.size(), parentListener.getState().getTotalAds()));
                                        setFooterText(footerText);
                                    }
                                } else {
                                    setFooterText(getString(R.string.ad_list_no_results_title));
                                }
                                if (areaPolygon != null) {
                                    for (LatLng point : areaPolygon.getPoints()) {
                                        builder.include(point);
                                    }
                                }

                                clusterManager.cluster();

                                // The camera moves only after the ad parameters arrive:
                                // CameraUpdateConsumer gets the builder on emission and
                                // BoundsFailureConsumer gets it on error.
                                parentListener.getState().adsRepository.getAdParams()
                                        .compose(schedulerTransformers.flowableSchedulers)
                                        .subscribe(new CameraUpdateConsumer(AdsMapFragment.this, builder),
                                                new BoundsFailureConsumer(AdsMapFragment.this, builder),
                                                Functions.EMPTY_ACTION,
                                                Functions.emptyConsumer());
                                showProgress(false);
                            } else {
                                // Otherwise CollectionSaver maps the list, off the main thread, to
                                // the count that AdsCountObserver uses to recluster and refresh
                                // the footer, provided the attachment filter lets it through.
                                Observable.just(x)
                                        .map(new CollectionSaver(AdsMapFragment.this))
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .filter(new FragmentAttachedIntFilter(AdsMapFragment.this))
                                        .subscribe(new AdsCountObserver(AdsMapFragment.this));
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        } else {
            pendingAds = ads;
        }
    }

    /**
     * True only while the fragment is added, not being removed and marked visible to the user.
     */
    @Override
    public boolean isShownToUser() {
        return this.isAdded()
                && !this.isRemoving()
                && this.getUserVisibleHint();
    }

    /**
     * Highlights the marker and lists its ads; calling it again for the already selected marker
     * deselects instead. The previous marker's icon is restored first. A cluster gets a count icon
     * cached per size, and a single ad gets the detailed icon when map_show_detailed is true, or
     * else a count icon showing 1; both single-ad icons are built once and reused.
     */
    public final void selectCluster(Marker marker, List<Ad> ads) {
        if (marker.equals(selectedMarker)) {
            deselectCluster();
            return;
        }

        // previous selection
        ((AdClusterRenderer) markerRenderer).refreshMarkerIcon(selectedMarker);
        // current selection
        final AdClusterRenderer renderer = (AdClusterRenderer) markerRenderer;
        final Cluster<Ad> cluster = renderer.getCluster(marker);
        if (cluster != null) {
            final int size = cluster.getSize();
            // The cache key is the cluster size, so every cluster of, say, 7 ads shares one icon.
            BitmapDescriptor descriptor = renderer.selectedIconCache.get(size);
            if (descriptor == null) {
                final Paint paint = renderer.selectedCircleDrawable.getPaint();
                final int color = renderer.secondaryColor;
                // A secondary color of 0 falls back to the fixed hex color.
                paint.setColor(color == 0 ? Color.parseColor("#FF7200") : color);
                final Bitmap bitmap = renderer.selectedCountIconGenerator.makeIcon(String.valueOf(size));
                descriptor = BitmapDescriptorFactory.fromBitmap(bitmap.copy(bitmap.getConfig(), false));
                renderer.selectedIconCache.put(size, descriptor);
                // The bitmap is recycled once the descriptor is made from its copy and cached.
                bitmap.recycle();
            }
            try {
                marker.setIcon(descriptor);
            } catch (IllegalArgumentException ignored) {
                // a failed icon update leaves the marker as it is
            }
        } else {
            final Ad ad = renderer.getClusterItem(marker);
            Boolean showDetailed;
            final BitmapDescriptor descriptor;
            // A null map_show_detailed counts as false.
            if (ad != null && (showDetailed = ad.map_show_detailed) != null && showDetailed) {
                if (renderer.selectedDetailedIcon == null) {
                    final Bitmap bitmap = renderer.selectedIconGenerator.makeIcon();
                    renderer.selectedDetailedIcon = BitmapDescriptorFactory.fromBitmap(renderer.selectedIconGenerator.makeIcon());
                    bitmap.recycle();
                }
                descriptor = renderer.selectedDetailedIcon;
            } else {
                if (renderer.selectedCountIcon == null) {
                    final Paint paint = renderer.selectedCircleDrawable.getPaint();
                    final int color = renderer.secondaryColor;
                    paint.setColor(color == 0 ? Color.parseColor("#FF7200") : color);
                    final Bitmap bitmap = renderer.selectedCountIconGenerator.makeIcon(String.valueOf(1));
                    renderer.selectedCountIcon = BitmapDescriptorFactory.fromBitmap(bitmap.copy(bitmap.getConfig(), false));
                    bitmap.recycle();
                }
                descriptor = renderer.selectedCountIcon;
            }
            try {
                marker.setIcon(descriptor);
            } catch (IllegalArgumentException ignored) {
                // a failed icon update leaves the marker as it is
            }
        }
        selectedMarker = marker;

        // The spacing decoration depends on the list size, so the old one is removed before the
        // new one is added; otherwise spacings would stack.
        mapAdsList.removeItemDecoration(itemDecoration);
        itemDecoration = new SpacingItemDecoration(ads.size(), pinPadding);
        mapAdsList.addItemDecoration(itemDecoration);
        adapter.items.clear();
        adapter.setItems(ads);
        // Starts the new list at its first ad.
        mapAdsList.scrollToPosition(0);
        animateListVisibility(true);
    }

    /**
     * Restores the selected marker's normal icon, forgets that marker and slides the list out.
     */
    public final void deselectCluster() {
        ((AdClusterRenderer) this.markerRenderer).refreshMarkerIcon(selectedMarker);
        selectedMarker = null;
        animateListVisibility(false);
    }

    /**
     * Guarded because the cluster manager exists only after onMapReady.
     */
    public final void clearClusterItems() {
        if (this.clusterManager != null) {
            // clear the clustering algorithm
            this.clusterManager.clearItems();
        }
    }

    /**
     * Posted through runOnUiThread so it can be called from any thread; VisibilityRunnable applies
     * the enabled value.
     */
    public void showProgress(boolean enabled) {
        getHostActivity().runOnUiThread(new VisibilityRunnable(this, enabled));
    }

    /**
     * Clears the cluster items; no view visibility changes here.
     */
    @Override
    public void hideProgress() {
        this.clearClusterItems();
    }

    /**
     * Takes the same path as showProgress.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        getHostActivity().runOnUiThread(new app.ads.listing.VisibilityRunnable(this, refreshing));
    }

    /**
     * Keeps at most one area polygon: any old one is removed first, and a null or empty list
     * leaves none. googleMap must already be set.
     */
    public final void drawBoundaryPolygon(final List<LatLng> boundaries) {

        if (this.areaPolygon != null) {
            this.areaPolygon.remove();
            this.areaPolygon = null;
        }
        if (AppUtils.isNotEmpty(boundaries)) {
            final PolygonOptions options = new PolygonOptions()
                    .addAll(boundaries)
                    .strokeColor(Color.parseColor("#ff7200"))
                    .fillColor(Color.parseColor("#1616A954"))
                    .strokeWidth(12F).geodesic(true);

            this.areaPolygon = this.googleMap.addPolygon(options);
        }
    }

    /**
     * E.g. 25 shown of 340 gives "25/340".
     */
    public final String formatCount(int adsCount, int totalCount) {
        return adsCount + "/" + totalCount;
    }

    /**
     * LatLngBounds.Builder.build throws when no point was included, e.g. an empty result with no
     * polygon; the catch then asks for the default bounds with null. Both paths use 100 pixels of
     * padding.
     */
    public void moveCameraToBounds(LatLngBounds.Builder builder) {
        try {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
                    boundsCalculator.getBoundsOrDefault(getContext(), builder.build()), 100));
        } catch (Exception e) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(
                    boundsCalculator.getBoundsOrDefault(getContext(), null), 100));
        }
    }

    @Override
    public void showEmpty() {

    }

    /**
     * Acts only on a change of state, so repeated calls with the same value do not replay the
     * slide.
     */
    public final void animateListVisibility(final boolean visible) {
        if (visible != listVisible) {
            listVisible = visible;

            if (visible) {
                slideAnimator.slideIn(mapAdsList, true, screenWidth);
            } else {
                slideAnimator.slideOut(mapAdsList, screenWidth);
            }
        }
    }

    /**
     * Removes the ad with the given id from the list and the clusters when it is present (index -1
     * means absent). It then always refreshes the footer from the remaining cluster count and
     * reclusters.
     */
    @Override
    public void showError(String adId) {
        final int index = AdLookup.indexOfAdById(adapter.items, adId);
        if (index > -1) {
            final Ad ad = (Ad) adapter.getItem(index);
            // remove the ad from the clustering algorithm
            this.clusterManager.removeItem(ad);
            adapter.removeItem(index);
        }
        final int adsCount = this.clusterManager.getItems().size();
        if (adsCount > 0) {
            final String footerText = getString(R.string.number_of_ads,
                    formatCount(adsCount, this.parentListener.getState().getTotalAds()));
            this.setFooterText(footerText);
        } else {
            this.setFooterText(getString(R.string.ad_list_no_results_title));
        }
        this.clusterManager.cluster();
    }

    /**
     * When the page becomes visible after its views exist, the progress view follows the
     * presenter's loading flag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (this.adapter != null && isVisibleToUser) {
            {
                final SearchResultsPresenter data = this.parentListener.getState();
                showProgress(data.loading);
            }
        }
    }

    /**
     * Does nothing when the fragment is detached or the footer view is absent, which is the case
     * before onCreateView and after onDestroy.
     */
    public void setFooterText(final String footerText) {
        if (isAdded() && this.footerText != null) {
            this.footerText.setText(footerText);
        }
    }

    /**
     * Opens the ad's detail through the parent with its id, position, the search total and the
     * compact flag; a null item does nothing.
     */
    @Override
    public void onAdItemClick(int position, int adsCount) {
        final Ad ad = this.adapter.items.get(position);
        if (ad != null) {
            String id = ad.id;
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_ADVERT, id);
            bundle.putInt(EXTRA_POSITION, position);
            bundle.putInt(EXTRA_TOTAL_ADS, parentListener.getState().getTotalAds());
            bundle.putBoolean(EXTRA_COMPACT, true);
            parentListener.restoreState(bundle, -1, id);
        }
    }

    /**
     * Injection comes first so that fields such as adsStore are ready for onCreateView. pinPadding
     * scales MARKER_PADDING by screen density, e.g. 5 × 2.0 gives 10 pixels. Fails fast unless the
     * parent fragment implements ListingDetailView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ProviderHolder holder = new ProviderHolder(this);
        this.getRealEstateApplication().component.plus(holder).inject(this);

        final Display display = ((WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;

        final float density = this.getContext().getResources().getDisplayMetrics().density;
        this.pinPadding = Math.round(density * (float) MARKER_PADDING);

        if (!(getParentFragment() instanceof ListingDetailView)) {
            throw new RuntimeException("Parent fragment needs to implement AdsListingImpl");
        }
        parentListener = ((ListingDetailView) getParentFragment());

    }

    /**
     * The loading view and the list start hidden, the map is created without saved state and loads
     * asynchronously into onMapReady, and the adapter reports item clicks back to this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View v = inflater.inflate(R.layout.layout_ads_map, container, false);
        this.mapView = (MapView) v.findViewById(R.id.map_view);
        this.loadingView = v.findViewById(R.id.view_loading);
        this.loadingView.setVisibility(View.GONE);
        this.footerText = (TextView) v.findViewById(R.id.text_map_footer);
        this.footerText.setOnClickListener(new AdsMapFragmentFooterClick(this));

        this.mapAdsList = (RecyclerView) v.findViewById(R.id.recycler_view_map_ads);
        this.mapAdsList.setVisibility(View.GONE);
        if (this.mapView != null) {
            // MapView needs onCreate before getMapAsync.
            this.mapView.onCreate(null);
            this.mapView.getMapAsync(this);
        }


        this.adapter = new AdListAdapter(this.getContext(), this.adsStore, this.parentListener);
        this.adapter.clickListener = this;

        final LinearLayoutManager layoutManager = new LinearLayoutManager(
                this.getHostActivity(), LinearLayoutManager.HORIZONTAL, false);
        this.mapAdsList.setLayoutManager(layoutManager);
        this.mapAdsList.setAdapter(this.adapter);

        return v;
    }

    /**
     * Detaches the map and cluster manager callbacks so nothing calls back into the destroyed
     * fragment, and ends the MapView. It then nulls footerText and adapter so setFooterText and
     * setUserVisibleHint skip their work afterwards.
     */
    @Override
    public void onDestroy() {
        if (this.clusterManager != null) {
            this.clusterManager.cameraIdleListener = null;
        }
        if (this.googleMap != null) {
            this.googleMap.setOnMapClickListener(null);
            this.googleMap.setOnCameraIdleListener(null);
            this.googleMap.setOnMarkerClickListener(null);
        }
        if (this.mapView != null) {
            this.mapView.onDestroy();
        }
        if (this.mapAdsList != null) {
            this.mapAdsList.clearOnScrollListeners();
        }
        if (this.footerText != null) {
            this.footerText.setOnClickListener(null);
            this.footerText = null;
        }
        if (this.adapter != null) {
            this.adapter.clickListener = null;
            this.adapter = null;
        }

        this.mapPresenterHolder.listener = null;
        super.onDestroy();
    }

    /**
     * This and the following lifecycle methods forward to the MapView, which needs the host's
     * lifecycle calls.
     */
    @Override
    public void onLowMemory() {
        if (this.mapView != null) {
            this.mapView.onLowMemory();
        }
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        if (this.mapView != null) {
            this.mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mapView != null) {
            this.mapView.onResume();
        }
        // Reclusters on resume so the markers match the current items.
        if (this.clusterManager != null) {
            this.clusterManager.cluster();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.mapView != null) {
            this.mapView.onStart();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the loading view on stop so it is not left showing.
        showProgress(false);
        if (this.mapView != null) {
            this.mapView.onStop();
        }
    }

    /**
     * Sets up map gestures and UI, then builds the cluster manager and the ad renderer from the
     * normal and selected pin layouts. Camera idle events are routed to the cluster manager, with
     * this fragment as its cameraIdleListener, and marker clicks come to this fragment.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap pMap) {
        this.googleMap = pMap;
        this.googleMap.setMyLocationEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        this.googleMap.getUiSettings().setTiltGesturesEnabled(false);
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        this.googleMap.getUiSettings().setZoomGesturesEnabled(true);
        this.googleMap.getUiSettings().setScrollGesturesEnabled(true);
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);

        // setRenderer removes the default renderer's markers before the ad renderer is installed,
        // so the old renderer no longer draws markers.
        this.clusterManager = new CameraIdleClusterManager<Ad>(this.getHostActivity(), this.googleMap);

        final LayoutInflater inflater = LayoutInflater.from(this.getContext());
        this.markerRenderer = new AdClusterRenderer(this.getContext(), this.googleMap,
                this.clusterManager, this,
                inflater.inflate(R.layout.layout_map_pin, null),
                inflater.inflate(R.layout.layout_map_pin_selected, null)
        );
        ((AdClusterRenderer) this.markerRenderer).primaryColor = ContextCompat.getColor(this.getContext(), R.color.real_estate_color);
        ((AdClusterRenderer) this.markerRenderer).secondaryColor = ContextCompat.getColor(this.getContext(), R.color.real_estate_secondary_color);

        clusterManager.cameraIdleListener = this;

        // swap the cluster manager's renderer for the ad renderer
        clusterManager.setRenderer((AdClusterRenderer) this.markerRenderer);

        // Markers appear without animation.
        clusterManager.getRenderer().setAnimation(false);
        googleMap.setOnCameraIdleListener(clusterManager);
        googleMap.setOnMarkerClickListener(this);

        // Ads that arrived before the map are shown now, with a camera fit.
        if (pendingAds != null) {
            drawBoundaryPolygon(parentListener.getState().adsRepository.getPoints());
            showAds(pendingAds, parentListener.getState().getTotalAds(), true);
            pendingAds = null;
        }
    }

    /**
     * Sets ignoreNextIdle so the camera move started here does not trigger loading or deselection.
     * A cluster over IDEAL_SEGMENT at zoom below 16 zooms in by 2 around the marker, e.g. 120 ads
     * at zoom 12 go to zoom 14. Otherwise the map centers on the marker and lists the cluster's
     * first 50 ads, or the single ad. Returning true consumes the click, so the map's default
     * marker handling does not run.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean onMarkerClick(Marker marker) {
        this.ignoreNextIdle = true;
        final Cluster<Ad> cluster = ((AdClusterRenderer) markerRenderer).getCluster(marker);
        if (cluster != null) {
            final int size = cluster.getSize();
            // Zoom in
            if (size > IDEAL_SEGMENT
                    && this.lastCameraPosition != null
                    && this.lastCameraPosition.zoom < 16F) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(),
                        lastCameraPosition.zoom + 2F));
                animateListVisibility(false);
                deselectCluster();
                return true;
            }

            // Display list
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            final List<Ad> ids = new ArrayList<>(cluster.getItems());
            final List<Ad> segment = new ArrayList<>(IDEAL_SEGMENT);
            // Copies min(size, IDEAL_SEGMENT) ads, e.g. 80 gives 50 and 12 gives 12.
            for (int i = 0, l = ids.size() > IDEAL_SEGMENT ? IDEAL_SEGMENT : ids.size(); i < l; i++) {
                segment.add(ids.get(i));
            }
            selectCluster(marker, segment);
        } else {
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            final List<Ad> ad = new ArrayList<>(1);
            ad.add(((AdClusterRenderer) markerRenderer).getClusterItem(marker));
            selectCluster(marker, ad);

        }
        return true;
    }

    /**
     * Runs only while the map exists and the page is visible. A user-driven move loads the next
     * page when the presenter is not loading and has more ads, and it also deselects the marker.
     * Programmatic moves skip that, and both flags reset on every idle that gets a position.
     */
    @Override
    public void onCameraIdle() {
        if (this.googleMap != null && this.getUserVisibleHint()) {

            final CameraPosition pos = googleMap.getCameraPosition();

            if (pos != null) {
                lastCameraPosition = pos;
                if (!ignoreNextIdle && !fitBounds) {
                    final SearchResultsPresenter data = this.parentListener.getState();
                    if (!data.loading && data.hasMoreAds()) {
                        this.showProgress(true);
                        data.loadMore();
                    }
                    deselectCluster();
                }

                ignoreNextIdle = false;
                fitBounds = false;
            }
        }
    }
}
