package ads.list.adapter;

import f.n.b.q_2;
import f.n.b.y;

/**
 * Pager adapter with a fixed count of three pages.
 */
public class GalleryPagerAdapter extends y {
    public final q_2 fragmentManager;

    public GalleryPagerAdapter(q_2 fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int c() {
        return 3;
    }
}
