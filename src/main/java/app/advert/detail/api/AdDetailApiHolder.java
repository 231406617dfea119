/*
 * Holds the advert detail Retrofit service in one public, reassignable field.
 */
package app.advert.detail.api;

import app.advert.detail.api.service.AdDetailApi;

public class AdDetailApiHolder {

    public AdDetailApi api;

    public AdDetailApiHolder(AdDetailApi api) {
        this.api = api;
    }

}
