/*
 * On tab selection, reports the previous list type and pager page to the listing tracker before
 * anything changes. It then points the tab view and pager at the tab's position and reloads ads.
 * Reselect and unselect do nothing.
 */
package app.ads.listing;

import com.google.android.material.tabs.TabLayout;

public class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final AdsListingFragment2 owner;

    public TabSelectListener(AdsListingFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        owner.listingTracker.trackListingViewChange(owner.presenter.getAdList(), owner.tabView.getListType(), owner.viewPager.getCurrentItem());
        owner.tabView.setListType(tab.getPosition());
        owner.viewPager.setCurrentItem(tab.getPosition());
        owner.reloadAds();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
