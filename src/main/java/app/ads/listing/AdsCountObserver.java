/*
 * Receives the ad count emitted after showAds hands a list to CollectionSaver. It reclusters the
 * map and slides the ad list out. When a search state exists, it writes a footer of clustered
 * items against that count, such as "12/340", and then hides the progress view. Subscription,
 * completion and errors are ignored.
 */
package app.ads.listing;

import ua.otodom.R;

public class AdsCountObserver implements io.reactivex.Observer {
    public final AdsMapFragment fragment;

    public AdsCountObserver(AdsMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object o) {
        final Integer adsCount = (Integer) o;
        this.fragment.clusterManager.cluster();
        this.fragment.animateListVisibility(false);

        if (this.fragment.parentListener.getState() != null) {
            final String footerText = this.fragment.getString(R.string.number_of_ads,
                    this.fragment.formatCount(this.fragment.clusterManager.getItems().size(), adsCount.intValue()));
            this.fragment.setFooterText(footerText);
        }
        this.fragment.showProgress(false);
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {

    }
}
