/*
 * Keeps the user's favourite ad ids in an in-memory set that mirrors one comma-joined string in
 * shared preferences, along with a cached count. Every change (add, clear, remove) rewrites the
 * whole stored string and then recomputes the count from the set size. The set starts empty, and
 * initializeFavouritesList fills it from the stored string.
 */
package com.belvibex.verticals.realestate.favourite.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import common.util.AppUtils;
import app.storage.PreferencesHolder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class FavouriteAdRepository {

    private static final String FAVOURITES_KEY = "favorites";
    private PreferencesHolder sharedPreferencesHelper;
    /**
     * Being a set, it drops duplicate ids, and its iteration order is not fixed, so the order of
     * the stored string can change between writes.
     */
    private HashSet<String> favourites = new HashSet<>();
    /**
     * Holds the set size as of the last updateCounter() call, or the value last passed to
     * updateCounter(int). It is never recomputed when read.
     */
    public int counter = 0;

    public FavouriteAdRepository(PreferencesHolder sharedPreferencesHelper) {
        this.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    public void addToFavouritesList(List<String> ids) {
        getFavourites().addAll(ids);
        updateFavouritesInPreferences();
        updateCounter();
    }

    public void clearFavouritesList() {
        getFavourites().clear();
        updateFavouritesInPreferences();
        updateCounter();
    }

    public List<String> getFavouriteIdsListFromString(String string) {
        // A stored value that AppUtils.isNotEmpty rejects raises the exception here;
        // initializeFavouritesList relies on that to reset the list.
        if (!AppUtils.isNotEmpty(string)) {
            throw new IllegalArgumentException();
        }
        return splitFavourites(string);
    }

    public HashSet<String> getFavourites() {
        return favourites;
    }

    public int getFavouritesCount() {
        return counter;
    }

    public String getFavouritesFromPreferences() {
        return sharedPreferencesHelper.preferences.getString(FAVOURITES_KEY, "");
    }

    public String getIdsString(HashSet<String> ids) {
        // An empty set is stored as "", which the next load treats as invalid. A set {a, b} gives
        // "a,b" or "b,a".
        String idsString = "";
        if (AppUtils.isNotEmpty(ids)) {
            idsString = TextUtils.join(",", ids);
        }
        return idsString;
    }

    /**
     * Load list of favourites from shared preferences and add that list to the current list of favourites
     */
    public void initializeFavouritesList() {
        String stringPreferences = getFavouritesFromPreferences();
        try {
            addToFavouritesList(getFavouriteIdsListFromString(stringPreferences));
        } catch (IllegalArgumentException ie) {
            // An empty stored value also lands here: the set is cleared, the empty string is
            // written back and the count drops to 0.
            clearFavouritesList();
        }
    }

    public boolean isAdFavourite(String id) {
        return getFavourites().contains(id);
    }

    public void removeFromFavouritesList(String id) {
        getFavourites().remove(id);
        updateFavouritesInPreferences();
        updateCounter();
    }

    public void replaceListOfFavourites(List<String> ids) {
        clearFavouritesList();
        addToFavouritesList(ids);
    }

    public List<String> splitFavourites(String favouritesString) {
        // Whitespace around commas is dropped, so "12 , 34" gives ["12", "34"]. The list is
        // fixed-size.
        return Arrays.asList(favouritesString.split("\\s*,\\s*"));
    }

    public void updateCounter(int count) {
        this.counter = count;
    }

    public void updateFavouritesInPreferences() {
        String idsString = getIdsString(getFavourites());
        SharedPreferences.Editor editor = sharedPreferencesHelper.preferences.edit();
        editor.putString(FAVOURITES_KEY, idsString);
        // commit writes synchronously, so the preferences already hold the new string when the
        // counter is updated.
        editor.commit();
    }

    public void updateCounter() {
        counter = favourites.size();
    }

}
