/*
 * Maps the startup JSON to one Realm row. Jackson fills the two lists from the ad_report_reasons
 * and search_sort keys and skips unknown keys. id is the primary key, and setId sets it before the
 * row is stored.
 */
package com.belvibex.verticals.realestate.database.module.data;

import com.belvibex.verticals.realestate.advert.report.model.data.AdReportReason;
import com.belvibex.verticals.realestate.menu.model.data.SearchSortObject;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The startup definitions: the advert report reasons and the listing sort options. Kept as one
 * row, whose id the saver pins to 1.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StartupObject extends RealmObject {
    /**
     * With the id fixed, every stored copy has the same primary key.
     */
    @PrimaryKey
    public int id;
    /**
     * Starts empty rather than null, so an answer that lacks this key still gives an empty list;
     * the same holds for searchSortList.
     */
    @JsonProperty("ad_report_reasons")
    public RealmList<AdReportReason> adReportReasons = new RealmList<>();
    @JsonProperty("search_sort")
    public RealmList<SearchSortObject> searchSortList = new RealmList<>();

    public void setId(int id) {
        this.id = id;
    }

    public RealmList<AdReportReason> getAdReportReasons() {
        return adReportReasons;
    }

    public RealmList<SearchSortObject> getSearchSortList() {
        return searchSortList;
    }
}
