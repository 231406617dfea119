/*
 * RxJava consumer that applies a loaded advert to the detail activity. It first stores the advert
 * in the activity's container, sets its favourite flag, saves it to history and updates the
 * contact buttons. It then fills the sticky header, price and detail fields, photo pager and
 * detail fragment from the container's copy of the advert. If the activity has no container, it
 * finishes the activity and binds nothing.
 */
package advert.detail.listener;

import android.view.View;
import android.widget.FrameLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belvibex.verticals.realestate.advert.detail.io.AdCompact;
import com.belvibex.verticals.realestate.advert.detail.io.AdCompactList;
import com.belvibex.verticals.realestate.advert.detail.io.mapper.AdCompactMapper;
import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.model.data.KeyValueJsonObject;
import com.belvibex.verticals.realestate.advert.detail.model.data.PhotoSize;
import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.history.model.RealmAdvert;

import advert.detail.contract.AdDetailFragmentHost;
import ad.details.fragment.AdDetailFragment;
import app.advert.detail.presenter.AdDetailComponent;
import app.advert.detail.presenter.AdDetailTracker;

import app.ui.ads.ImagePagerAdapter;
import app.util.AdHeaderBinder;

import app.history.repository.HistoryRepository;

import common.util.AppUtils;

import io.realm.Realm;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import ua.otodom.R;

public final class AdLoadedConsumer implements Consumer <Ad> {
    public final RealEstateAdActivity activity;

    public AdLoadedConsumer(RealEstateAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept( Ad ad ) {

        final RealEstateAdActivity a = activity;
        // This step must run first, because every later step reads the advert back through
        // adContainer.getAdvert(); it returns false only when the container is null.
        final boolean adPresent = applyAdvertInContainerObject(ad, a );
        final AdDetailComponent p = a.presenter;
        if ( adPresent ) {
            prepareBasicParams( p, a.adContainer.getAdvert() );
            prepareCustomParams( p, a.adContainer.getAdvert(), a.getString( R.string.price_on_demand ) );
            displayPhotos( p, a.adContainer.getAdvert().photos.getPhotos( PhotoSize.NORMAL_644 ) );
            prepareInternetImageGallery( p, a.adContainer.getAdvert(), a.adContainer.getCurrentSelectedImage() );

            // The fragment is looked up by its container id; if none is attached it is null, and
            // setAdOnFragment then does nothing.
            AdDetailFragment adDetailFragment = (AdDetailFragment) a.getSupportFragmentManager().findFragmentById( R.id.ad_container );

            setAdOnFragment( p, adDetailFragment, ad );
            // The progress bar is hidden only on this path; the else branch leaves it as it is and
            // closes the screen.
            a.progressBar.setVisibility( View.GONE );
        } else {
            a.finish();
        }
    }

    /**
     * Besides storing the advert, this resets the activity's loaded flag, copies the favourite
     * state for the advert's id, and passes the device's phone capability, the advert and the
     * configured user id to the contact buttons.
     */
    private static boolean applyAdvertInContainerObject( Ad ad, RealEstateAdActivity a ) {
        boolean adPresent;
        if (a.adContainer != null) {
            a.adContainer.setAdvert( ad );
            adPresent = true;
            a.loaded = false;
            a.adContainer.getAdvert().isObserved = a.favouriteAdChecker.isFavourite( ad.id );

            final HistoryRepository historyRepository = a.historyRepository;
            // History is optional: with no repository, the advert is shown but not recorded.
            if ( historyRepository != null ) {
                saveInHistory( historyRepository, ad );
            }

            a.dataSource.updateContactButtons( a.adContainer.isSystemHasPhone(), ad, a.configProvider.userId );
            a.adContainer.setHasSms( ad.has_sms );
        } else {
            adPresent = false;
        }
        return adPresent;
    }

    /**
     * Appends a compact form to the in-memory cache when one exists, then writes a RealmAdvert
     * keyed by the compact id inside one transaction. AdCompactMapper.map is called twice, so the
     * cached entry and the stored one are separate objects.
     */
    private static void saveInHistory( HistoryRepository historyRepository, Ad ad ) {
        AdCompactList recentAds = historyRepository.cache;
        if ( recentAds != null ) {
            recentAds.ads.add( AdCompactMapper.map( ad ) );
        }
        Realm realm = Realm.getInstance( historyRepository.realmConfiguration );
        realm.beginTransaction();
        AdCompact compact = AdCompactMapper.map( ad );
        RealmAdvert advert = new RealmAdvert();
        advert.setId( compact.id );
        ObjectMapper mapper = new ObjectMapper();
        try {
            advert.setJsonObject( mapper.writeValueAsString( compact ) );
        } catch ( JsonProcessingException e ) {
            e.printStackTrace();
        }
        // copyToRealmOrUpdate overwrites a record with the same id, so reopening an advert
        // replaces its history entry instead of duplicating it.
        realm.copyToRealmOrUpdate( advert );
        realm.commitTransaction();
        realm.close();
    }

    /**
     * The parameter serves only as a null check; the header is bound from the host's container
     * advert, which at this point is the same one passed in.
     */
    private static void prepareBasicParams( AdDetailComponent presenter, Ad advert ) {
        if ( advert != null ) {
            RealEstateAdActivity host = (RealEstateAdActivity) presenter.view;
            new AdHeaderBinder().bindStickyHeader( host.galleryConfig, host.adContainer.getAdvert(), host.stickyHeaderBar );
        }
    }

    // Listing params by position: 1 price, 2 price-related value, 3 and 4 details hidden for category "11".
    private static void prepareCustomParams( AdDetailComponent presenter, Ad advert, String priceOnDemand ) {
        if ( advert == null || !AppUtils.isNotEmpty( advert.listingParams ) ) {
            return;
        }
        for ( KeyValueJsonObject param : advert.listingParams ) {
            // A param without text is skipped unless the price is hidden and it sits at position 1
            // or 2. For example, with hidePrice true and an empty position-1 value, the price view
            // still shows the price-on-demand text.
            if ( !AppUtils.hasText( param.value ) ) {
                boolean hiddenPrice = advert.hidePrice && ( param.position == 1 || param.position == 2 );
                if ( !hiddenPrice ) {
                    continue;
                }
            }
            RealEstateAdActivity host = (RealEstateAdActivity) presenter.view;
            switch ( param.position ) {
                case 1:
                    host.priceView.setText( advert.hidePrice ? priceOnDemand : param.value );
                    host.priceView.setVisibility( View.VISIBLE );
                    break;
                case 2:
                    host.pricePerUnitView.setText( param.value );
                    // With the price hidden, the per-unit value is set but the view is GONE.
                    host.pricePerUnitView.setVisibility( advert.hidePrice ? View.GONE : View.VISIBLE );
                    break;
                case 3:
                    // For category "11", positions 3 and 4 are explicitly hidden instead of being
                    // left in their previous state.
                    if ( !advert.categoryId.equalsIgnoreCase( "11" ) ) {
                        host.firstDetailView.setText( param.value );
                        host.firstDetailView.setVisibility( View.VISIBLE );
                    } else {
                        host.firstDetailView.setVisibility( View.GONE );
                    }
                    break;
                case 4:
                    if ( !advert.categoryId.equalsIgnoreCase( "11" ) ) {
                        host.secondDetailView.setText( param.value );
                        host.secondDetailView.setVisibility( View.VISIBLE );
                    } else {
                        host.secondDetailView.setVisibility( View.GONE );
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * With photos, the pager and indicator are shown, the app bar is expanded and the placeholder
     * is hidden. With no photos, the pager becomes INVISIBLE, keeping its layout space, and the
     * placeholder is shown. Any exception falls back to the placeholder state.
     */
    private static void displayPhotos( AdDetailComponent presenter, List<String> photos ) {
        try {
            if ( AppUtils.isNotEmpty( photos ) ) {
                RealEstateAdActivity host = (RealEstateAdActivity) presenter.view;
                host.imagePager.setVisibility( View.VISIBLE );
                host.appBarLayout.setExpanded( true );
                host.noImagePlaceholder.setVisibility( View.GONE );
                host.imageIndicator.setVisibility( View.VISIBLE );
            } else {
                RealEstateAdActivity host = (RealEstateAdActivity) presenter.view;
                host.imageIndicator.setVisibility( View.GONE );
                host.imagePager.setVisibility( View.INVISIBLE );
                host.noImagePlaceholder.setVisibility( View.VISIBLE );
            }
        } catch ( Exception e ) {
            RealEstateAdActivity host = (RealEstateAdActivity) presenter.view;
            host.imagePager.setVisibility( View.INVISIBLE );
            host.noImagePlaceholder.setVisibility( View.VISIBLE );
        }
    }

    private static void prepareInternetImageGallery( AdDetailComponent presenter, Ad advert, int currentSelectedImage ) {
        if ( advert != null ) {
            // The photo list is copied into a new ArrayList before it goes to the adapter.
            ArrayList<String> images = new ArrayList<>( advert.photos.getPhotos( PhotoSize.NORMAL_644 ) );
            if ( AppUtils.isNotEmpty( images ) ) {
                ImagePagerAdapter adapter = ( (RealEstateAdActivity) presenter.view ).imageAdapter;
                adapter.imageUrls = images;
                // The second image is loaded right away here, and notifyDataSetChanged makes the
                // pager rebuild its pages from the new URLs.
                adapter.deferSecondImage = false;
                adapter.notifyDataSetChanged();
                ( (RealEstateAdActivity) presenter.view ).selectImage( currentSelectedImage );
            }
        }
    }

    /**
     * Does nothing when no fragment is attached. Otherwise it gives the fragment the advert,
     * adjusts the layout for the owner, tracks the page view, refreshes the fragment, rebuilds the
     * options menu and sends a product page event for the advert id.
     */
    private static void setAdOnFragment( AdDetailComponent presenter, AdDetailFragment fragment, Ad ad ) {
        if ( fragment != null ) {
            fragment.ad = ad;
            AdDetailTracker fragmentPresenter = fragment.adDetailsPresenter;
            String numericUserId = ad.numericUserId;
            String userId = fragment.adObserveManager.userId;
            // The owner's own advert is shown without margins.
            if ( numericUserId.equals( userId ) ) {
                AdDetailFragment ownerFragment = (AdDetailFragment) fragmentPresenter.view;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT );
                params.setMargins( 0, 0, 0, 0 );
                ownerFragment.scrollView.setLayoutParams( params );
            }
            AdDetailTracker trackingPresenter = fragment.adDetailsPresenter;
            AdDetailFragmentHost fragmentView = trackingPresenter.view;
            LocationObject location = trackingPresenter.getLocation();
            AdDetailFragment trackedFragment = (AdDetailFragment) fragmentView;
            // Tracking reads trackedFragment.ad, which relies on the assignment to fragment.ad
            // above having already run.
            trackedFragment.trackerHelper.trackAdPage( trackedFragment.ad, location );
            fragment.updateView();
            ( (RealEstateAdActivity) presenter.view ).invalidateOptionsMenu();
            presenter.rtbTracker.sendProductPageEvent( ad.id );
        }
    }
}
