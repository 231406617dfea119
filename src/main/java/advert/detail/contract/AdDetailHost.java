/*
 * Contract for the advert detail screen: it toggles a progress state, shows errors and retry
 * alerts, loads a fetched advert, and alerts when an advert is inactive.
 */
package advert.detail.contract;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

/**
 * Screen hosting the advert detail; implemented by RealEstateAdActivity.
 */
public interface AdDetailHost {

    void setProgressVisible(boolean visible);

    void showDefaultError();

    void showAlertWithRetryOption();

    void loadAdDetails(Ad ad);

    void showAlertForInactiveAd(String categoryId, String title, String adId);

    void hideLoading();
}
