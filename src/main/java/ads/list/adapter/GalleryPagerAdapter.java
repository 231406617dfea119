/*
 * Pager adapter for three pages. Pages 0 and 1 are AdsListingFragment instances told their layout
 * by an "adapter_type" argument, and page 2 is AdsMapFragment. Its FragmentManager is exposed so
 * other classes can reach the fragments it has added.
 */
package ads.list.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ads.listing.AdsListingFragment;
import app.ads.listing.AdsMapFragment;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Public so AdAtIndexMapper and AdPresentPredicate can look pages up through getFragments.
     */
    public final FragmentManager fragmentManager;

    public GalleryPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        // Pages follow the tabs: gallery (adapter type 1), list (adapter type 2), map.
        if (position == 2) {
            return new AdsMapFragment();
        }
        Bundle arguments = new Bundle();
        // Passed as an argument rather than through the constructor, so the value survives the
        // fragment being recreated from saved state.
        arguments.putInt("adapter_type", position + 1);
        Fragment fragment = new AdsListingFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
