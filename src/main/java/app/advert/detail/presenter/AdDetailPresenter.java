/*
 * Picks a load path for each advert. Ids go through AdvertLoader and are shown as they arrive.
 * Deep links become an API URL loaded through AdDetailLoadFunction, and there the advert's status
 * decides between showing details and an inactive alert. Both paths drop the result when the view
 * is null. Errors differ: the id path shows the default error and the URL path offers a retry.
 */
package app.advert.detail.presenter;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.model.data.RealEstateAdParcelableContainerObject;

import app.advert.detail.load.AdDetailLoadFunction;
import app.advert.detail.load.AdvertLoader;
import advert.detail.contract.AdDetailView;
import app.core.main.shared.advert.detail.presenter.contract.AdLoader;
import advert.detail.contract.AdDetailHost;
import app.rx.SchedulerTransformers;
import app.url.UrlBuilder;

import io.reactivex.Single;

/**
 * Loads adverts by id or by deep link url and hands them to the view.
 */
public class AdDetailPresenter implements AdLoader {

    public AdDetailHost view;
    public AdvertLoader loader;
    public SchedulerTransformers schedulers;

    public AdDetailPresenter(final AdDetailHost view,
                             final AdvertLoader loader,
                             final SchedulerTransformers schedulers) {
        this.view = view;
        this.loader = loader;
        this.schedulers = schedulers;
    }

    @Override
    public void showAdvert(RealEstateAdParcelableContainerObject mAdContainer, boolean showProgress, UrlBuilder builder) {
        // Deep links take precedence, so the advert id is read only for containers that are not
        // deep links.
        if (mAdContainer.isDeepLink()) {
            openUrl(builder.buildApiUrl(mAdContainer.getDeepLink()));
        } else {
            setAdObserved(mAdContainer.getAdvertId(), showProgress);
        }
    }

    @Override
    public void setAdObserved(final String advertId, final boolean showProgress) {
        // Progress is set before the null check, so a null id shows the default error with
        // progress left as the caller asked.
        view.setProgressVisible(showProgress);
        if (advertId == null) {
            view.showDefaultError();
            return;
        }
        // filter turns the Single into a Maybe. When the view is null the load completes without
        // reaching either consumer.
        loader
            .loadAd(advertId)
            .filter(new AdPresentPredicate(this))
            .compose(schedulers.maybeSchedulers())
            .subscribe(
                new AdShowConsumer(this),
                new ActivityErrorConsumer(this)
            );
    }

    @Override
    public void openUrl(final String url) {
        view.setProgressVisible(true);
        final Single<Ad> adSingle;
        // Mirrors the guards of AdvertLoader.loadAd, but checks the URL instead of an id and
        // reports an invalid URL.
        if (loader.repository == null) {
            adSingle = io.reactivex.Single.error(new IllegalStateException("can not found advert repository"));
        } else if (url == null) {
            adSingle = io.reactivex.Single.error(new IllegalArgumentException("invalid url"));
        } else {
            adSingle = io.reactivex.Single.just(url).flatMap(new AdDetailLoadFunction(loader, url));
        }
        // Any error here, including the guard failures above, shows the retry alert rather than
        // the default error.
        adSingle
            .filter(new AdPresentPredicate(this))
            .compose(schedulers.maybeSchedulers())
            .subscribe(
                new AdStatusConsumer(this),
                new AdRetryConsumer(this)
            );
    }

}
