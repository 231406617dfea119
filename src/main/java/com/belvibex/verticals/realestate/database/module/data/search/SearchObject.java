/*
 * Holds one search as a Realm row. It links to the Category, OfferType and LocationObject rows it
 * uses and lists its parameter values as SearchValues rows. The sort filter, description and the
 * ids, minId and observedId strings are kept as plain text on the row.
 */
package com.belvibex.verticals.realestate.database.module.data.search;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The current search: category, offer type, location, parameter values and sort. The stored
 * search with the highest id is the current one.
 */
public class SearchObject extends RealmObject {
    /**
     * Primary key. Because the highest stored id marks the current search, a new current search
     * needs an id above every stored one.
     */
    @PrimaryKey
    public int id;
    public String ids;
    /**
     * The category, offer type and location are Realm links to rows of their own classes rather
     * than values stored inside this row.
     */
    public Category category;
    public OfferType offerType;
    public LocationObject locationObject;
    /**
     * Starts empty rather than null. Its entries are equal when their keys match, so an
     * equals-based lookup finds a parameter's entry by key alone.
     */
    public RealmList<SearchValues> searchValues = new RealmList<>();
    public String sortFilter;
    public String description;
    public String minId;
    public String observedId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public OfferType getOfferType() {
        return offerType;
    }

    public void setOfferType(OfferType offerType) {
        this.offerType = offerType;
    }

    public LocationObject getLocationObject() {
        return locationObject;
    }

    public void setLocationObject(LocationObject locationObject) {
        this.locationObject = locationObject;
    }

    public RealmList<SearchValues> getSearchValues() {
        return searchValues;
    }

    public void setSearchValues(RealmList<SearchValues> searchValues) {
        this.searchValues = searchValues;
    }

    public String getSortFilter() {
        return sortFilter;
    }

    public void setSortFilter(String sortFilter) {
        this.sortFilter = sortFilter;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMinId() {
        return minId;
    }

    public void setMinId(String minId) {
        this.minId = minId;
    }

    public String getObservedId() {
        return observedId;
    }

    public void setObservedId(String observedId) {
        this.observedId = observedId;
    }
}
