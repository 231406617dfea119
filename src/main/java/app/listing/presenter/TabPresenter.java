/*
 * Keeps the listing's selected tab and the stored list type in step. selectTab turns a tab name,
 * or the stored type when no name is given, into a type and selects the matching tab and pager
 * page on the AdsListingFragment2 host. setListType and getTabName translate small ints into tab
 * names, and setListType also persists the resolved type.
 */
package app.listing.presenter;

import android.content.SharedPreferences;

import app.ads.listing.AdsListingFragment2;
import app.ads.listing.source.TabTypeResolver;
import app.debug.DebugSettings;
import app.listing.presenter.view.TabView;
import app.prefs.PreferencesStore;
import common.util.AppUtils;

import ads.callback.AdCallbackA;

import java.util.Objects;

public class TabPresenter implements TabView {
    public final TabTypeResolver listStyleStore;
    public final AdCallbackA host;

    public TabPresenter(TabTypeResolver listStyleStore, AdCallbackA host) {
        this.listStyleStore = listStyleStore;
        this.host = host;
    }

    @Override
    public void selectTab(String tabType) {
        Objects.requireNonNull(listStyleStore);
        // Without a tab name the stored list type is used.
        int type = AppUtils.isNotEmpty(tabType)
                ? listStyleStore.resolveTabType(tabType)
                : listStyleStore.tabStore.listType;
        // Resolved type 4 opens the map at page 2, type 2 the list at page 1, and any other value
        // the gallery at page 0.
        switch (type) {
            case 4:
                // The host is cast to AdsListingFragment2, so any other AdCallbackA fails
                // here with a ClassCastException.
                AdsListingFragment2 galleryActivity1 = (AdsListingFragment2) host;
                galleryActivity1.mapTab.select();
                ((AdsListingFragment2) host).viewPager.setCurrentItem(2);
                break;
            case 2:
                AdsListingFragment2 galleryActivity = (AdsListingFragment2) host;
                galleryActivity.listTab.select();
                ((AdsListingFragment2) host).viewPager.setCurrentItem(1);
                break;
            default:
                AdsListingFragment2 galleryActivity2 = (AdsListingFragment2) host;
                galleryActivity2.galleryTab.select();
                ((AdsListingFragment2) host).viewPager.setCurrentItem(0);
        }
    }

    @Override
    public int getListType() {
        return listStyleStore.tabStore.listType;
    }

    @Override
    public void setListType(int type) {
        // The argument uses 1 for compact and 2 for map, with anything else meaning gallery. The
        // stored value is whatever resolveTabType returns for that name, so for example 2 becomes
        // tab-map and then its resolved type.
        String tabName;
        switch(type){
            case 1:
                tabName = "tab-compact";
                break;
            case 2:
                tabName = "tab-map";
                break;
            default:
                tabName = "tab-gallery";
        }
        int listType = listStyleStore.resolveTabType(tabName);
        PreferencesStore preferencesStore = listStyleStore.tabStore;
        // Writes only on change. The in-memory field is updated first, then the liststyle key is
        // written with apply, which commits to disk asynchronously.
        if (listType != preferencesStore.listType) {
            DebugSettings.getInstance().log(PreferencesStore.class.getSimpleName(), "setListType() - type= " + listType);
            preferencesStore.listType = listType;
            SharedPreferences.Editor editor = preferencesStore.preferences.edit();
            editor.putInt("liststyle", preferencesStore.listType);
            editor.apply();
        }
    }

    @Override
    public String getTabName(int tabType){
        Objects.requireNonNull(listStyleStore);
        // Same int-to-name mapping as setListType, without resolving or storing anything.
        switch (tabType){
            case 1: return "tab-compact";
            case 2: return "tab-map";
            default: return "tab-gallery";
        }
    }
}
