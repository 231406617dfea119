/*
 * Full-screen photo gallery for one advert. onAttach builds its collaborators from the application
 * component, onCreate reads the advert id and start index from arguments, and onCreateView wires
 * the pager. onViewStateRestored starts loading the advert, which AdLoadConsumer then binds into
 * the pager. Page changes update currentPosition, the "n/total" counter and an EventBus event, and
 * the home action returns currentPosition as the activity result; advertId and currentPosition
 * survive recreation through the same bundle keys used for arguments.
 */
package ad.details.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.model.helper.OrientationUtils;
import com.belvibex.verticals.realestate.views.ExtendedViewPager;

import advert.detail.contract.AdDetailActions;
import app.advert.cache.AdvertListManager;
import app.advert.detail.load.AdvertLoader;
import app.advert.detail.presenter.AdDetailDependencies;
import app.advert.detail.result.ResultCode;
import app.animation.CircularRevealRunnable;
import app.animation.ViewAnimator;
import app.di.component.RealEstateComponent;
import app.di.factories.DataSourceModule;
import app.di.factories.StoreFactory;
import app.image.ImageLoader;
import g.c.a.a.search.query.UriHandler;
import app.listing.tracking.AdTracker;
import g.c.a.a.app.realm.RealmConfigManager;
import app.rx.SchedulerTransformers;
import app.ui.base.BaseFragment;
import app.util.AdHeaderBinder;
import common.util.AppUtils;
import search.storage.SearchRepository;

import java.util.Locale;
import java.util.Objects;

import ua.otodom.R;

public class GalleryFragment extends BaseFragment implements androidx.viewpager.widget.ViewPager.OnPageChangeListener , AdDetailActions {
    /**
     * Bundle keys shared by the launch arguments and the saved instance state, so both paths
     * restore the same fields.
     */
    public static final String ADVERT_ID_KEY = "advert";
    public static final String INDEX_KEY = "currentPosition";
    public String advertId;
    public AdDetailDependencies galleryPresenter;
    public AdTracker reportPresenter;
    public RealmConfigManager dataSource;
    public SchedulerTransformers configHolder;
    public Ad advert;
    public ExtendedViewPager viewPager;
    public OrientationUtils orientationUtils;
    public ImageLoader imageLoader;
    public View stickyHeader;
    /**
     * Zero-based index of the photo on screen; it is also sent as the activity result on close.
     */
    public int currentPosition;
    public ViewAnimator zoomHelper;
    public AdvertListManager viewModel;
    public TextView counterText;
    public AdHeaderBinder adTracker;

    public GalleryFragment() {
    }

    @Override
    public void onPageSelected(int position) {
        // Each page change is tracked before the counter and the shared position are updated.
        reportPresenter.trackGalleryOpen(advert, position, 1);
        setCurrentPage(position);
    }

    public void setCurrentPage(int position) {
        currentPosition = position;
        // The counter is one-based: position 0 of an advert with 12 photos shows "1/12". It reads
        // advert, so it cannot run before AdLoadConsumer has stored one.
        counterText.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, advert.photos.getPhotosCount()));
        // Broadcasts the new index on the default EventBus for any subscriber to gallery
        // positions.
        org.greenrobot.eventbus.EventBus.getDefault().post(new ResultCode(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        RealEstateComponent appComponent = getRealEstateApplication().component;
        // A subcomponent scoped to this fragment supplies the rest; all of it must exist before
        // onViewStateRestored, which uses viewModel, dataSource and configHolder to load the
        // advert.
        RealEstateComponent.ChatModule appComponent2 = appComponent.subcomponent(new DataSourceModule(this));
        reportPresenter  = appComponent2.component.searchTracker.get();
        DataSourceModule dataSourceModule = appComponent2.dataSourceModule;
        UriHandler uriHandler = new UriHandler(appComponent2.component.preferencesStoreProvider.get(), reportPresenter);
        // Other methods cast galleryPresenter.view back to GalleryFragment and act on that
        // instance.
        galleryPresenter = new AdDetailDependencies(dataSourceModule.dataSource);
        adTracker = new AdHeaderBinder();
        zoomHelper = AppUtils.provideViewAnimator(appComponent2.component.screenStore);
        orientationUtils = new OrientationUtils();
        imageLoader = AppUtils.provideImageLoader(appComponent2.component.imageStore);
        viewModel = appComponent2.component.wrapperHelper.get();
        dataSource = appComponent2.component.databaseFactory.get();
        configHolder = StoreFactory.provideStore(appComponent2.component.networkClient);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        // Arguments are required here; currentPosition defaults to the first photo when no index
        // was given.
        advertId = extras.getString(ADVERT_ID_KEY);
        currentPosition = extras.getInt(INDEX_KEY, 0);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_gallery, container, false);
        viewPager = rootView.findViewById(R.id.vp_ad_gallery_image);
        counterText = rootView.findViewById(R.id.current_photo_text);
        stickyHeader = rootView.findViewById(R.id.sticky_header_bar);
        // Paired with the removal in onDestroy; the fragment itself receives the page callbacks.
        viewPager.addOnPageChangeListener(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // viewPager is null if no view was ever created, so removal is skipped then.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == android.R.id.home) {
            reportPresenter.trackGalleryClose(advert);
            GalleryFragment view = (GalleryFragment) galleryPresenter.view;
            // The result code carries the current zero-based photo index.
            view.requireActivity().setResult(view.currentPosition);
            view.requireActivity().finish();
            handled = true;
        } else {
            handled = false;
        }
        // Any other item falls through to the base class.
        return handled || super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        GalleryFragment view = (GalleryFragment) galleryPresenter.view;
        AdDetailDependencies presenter = view.galleryPresenter;
        boolean hasViewPager = view.viewPager != null;
        if (hasViewPager) {
            GalleryFragment target = (GalleryFragment) presenter.view;
            // Reveal the pager from its centre once it has been laid out
            try {
                ViewAnimator animator = target.zoomHelper;
                Context context = target.getContext();
                View pager = target.viewPager;
                // A null animator throws here and is caught below, so the reveal is skipped rather
                // than failing onResume.
                Objects.requireNonNull(animator);
                int left = pager.getLeft();
                // The centre is in parent coordinates: left 0 and right 1080 give centerX 540; the
                // radius is the larger side, 1920 for a 1080 by 1920 pager, so the circle covers
                // the whole view.
                int centerX = (pager.getRight() + left) / 2;
                int top = pager.getTop();
                int centerY = (pager.getBottom() + top) / 2;
                int radius = Math.max(pager.getWidth(), pager.getHeight());
                pager.post(new CircularRevealRunnable(animator, pager, centerX, centerY, radius, context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so both values are in the bundle that onViewStateRestored later
        // reads.
        outState.putString(ADVERT_ID_KEY, advertId);
        outState.putInt(INDEX_KEY, currentPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The bundle is null on first creation, so the values read from arguments in onCreate stay
        // in effect.
        if (savedInstanceState != null) {
            advertId = savedInstanceState.getString(ADVERT_ID_KEY);
            currentPosition = savedInstanceState.getInt(INDEX_KEY, 0);
        }
        // The advert loads on every view state restore; the result goes to AdLoadConsumer on the
        // schedulers from configHolder, and any error reaches ThrowableConsumer, which does
        // nothing with it.
        new AdvertLoader(viewModel, new SearchRepository(dataSource)).loadAd(advertId)
                .compose(configHolder.singleSchedulers)
                .subscribe(new AdLoadConsumer(this), ThrowableConsumer.INSTANCE);
    }
}
