/*
 * Contract for a view that renders an advert container with its observed flag and URL builder,
 * updates observed state, and opens URLs.
 */
package advert.detail.contract;

import com.belvibex.verticals.realestate.advert.detail.model.data.RealEstateAdParcelableContainerObject;

import app.url.UrlBuilder;

public interface AdDetailView {

    void showAdvert(RealEstateAdParcelableContainerObject realEstateAdParcelableContainerObject, boolean currentlyObserved, UrlBuilder urlBuilder);

    void setAdObserved(String adId, boolean retry);

    void openUrl(String url);
}
