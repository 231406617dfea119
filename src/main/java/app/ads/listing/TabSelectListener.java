package app.ads.listing;

import com.google.android.material.tabs.TabLayout;

public class TabSelectListener implements TabLayout.c_2 {
    public final AdsListingFragment2 owner;

    public TabSelectListener(AdsListingFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void c(TabLayout.f_2 tab) {
        // Records the outgoing tab and pager position before they change, so the tracker sees the
        // previous state rather than the newly selected tab.
        owner.pagerTracker.trackTabChange(owner.presenter.getAdList(), owner.tabSelection.selected(), owner.viewPager.getCurrentItem());
        owner.tabSelection.select(tab.d);
        owner.viewPager.setCurrentItem(tab.d);
        owner.reloadAds();
    }

    @Override
    public void a(TabLayout.f_2 tab) {

    }

    @Override
    public void b(TabLayout.f_2 tab) {

    }
}
