package app.advert.detail.api.service;

import com.belvibex.verticals.realestate.advert.detail.io.AdDetail;

import j.b.u;

import q.g0.f_2;
import q.g0.t;
import q.y;

public interface AdDetailApi {

    /**
     * The advert id goes in the id query parameter, next to json=1.
     */
    @f_2("ad/?json=1")
    u<y<AdDetail>> fetchAd(@t("id") String id);

}
