/*
 * Ad model for the real-estate detail and map screens. It holds listing fields, contact flags, the
 * agency or agent and the photo set, and it doubles as a map cluster item. The map position is
 * built on first request from map_lat/map_lon and then cached. Equality, hashing and ordering all
 * depend on id, so id must be set before an Ad is compared or stored in a hash collection.
 */
package com.belvibex.verticals.realestate.advert.detail.model.data;

import com.belvibex.verticals.realestate.advert.agency.model.data.Agency;
import com.belvibex.verticals.realestate.advert.agent.model.data.Agent;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.List;

import common.util.AppUtils;

/**
 * Clusterable map marker and comparable ad. Identity is the id: equals and hashCode ignore case but
 * compareTo does not.
 */
public class Ad implements ClusterItem, Comparable<Ad> {

    /**
     * Sole basis of equals, hashCode and compareTo; equals and compareTo dereference it directly.
     */
    public String id;
    public String title;
    public String label;
    public String label_small;
    public String description;
    public String description_raw;
    public List<KeyValueJsonObject> details = new ArrayList<>();
    public List<String[]> params = new ArrayList<>();
    public ContactUrl contactUrls = new ContactUrl();
    public String categoryId;
    public String user_id;
    public String numericUserId;
    public String status;
    public String city;
    public Float map_lat;
    public Float map_lon;
    public String url;
    public List<KeyValueJsonObject> listingParams = new ArrayList<>();
    public String age;
    public Boolean has_phone = false;
    public Boolean has_email = false;
    /**
     * Defaults to true, unlike has_phone and has_email, so SMS counts as available unless a caller
     * clears it.
     */
    public Boolean has_sms = true;
    public Boolean isCompany = false;
    public Boolean map_show_detailed = false;
    public boolean isObserved = false;
    public int galleryPosition = 0;

    public Agency agency;
    public Agent agent;
    public String headerCityLabel;
    public AdPhotos photos;
    public boolean hidePrice = false;

    /**
     * Cached marker position filled by getPosition; once set it is not rebuilt if map_lat or
     * map_lon change later.
     */
    private LatLng location = null;

    public Ad(final String id) {
        this.id = id;
    }

    public Ad() {
    }

    @Override
    public boolean equals(final Object obj) {

        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Ad)) {
            return false;
        }
        final Ad other = (Ad) obj;
        return this.id.equalsIgnoreCase(other.id);
    }

    @Override
    public int hashCode() {
        return AppUtils.hashIgnoreCase(id);
    }

    @Override
    public LatLng getPosition() {
        // Builds the LatLng only when both coordinates are present; if either is null, it returns
        // null and tries again on the next call.
        if (location == null && map_lat != null && map_lon != null) {
            location = new LatLng(map_lat, map_lon);
        }

        return location;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        // Cluster markers get no snippet text.
        return null;
    }

    public void setId(final String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Ad id = " + id;
    }

    @Override
    public int compareTo(final Ad other) {
        // Case-sensitive String order, so "ab" and "AB" are equal under equals but compare as
        // non-zero here.
        return this.id.compareTo(other.id);
    }
}
