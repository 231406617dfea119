/*
 * Adds to pagination a one-time event as the list crosses position 20. When the first visible item
 * reaches exactly 20, it posts BooleanFlag(true) on the default EventBus; when it returns to
 * exactly 19, it posts BooleanFlag(false). It also routes scroll-state changes into the image
 * pause and resume handling of PaginationScrollListener.
 */
package app.advert.invite;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.advert.contract.Succeedable;
import app.advert.flag.BooleanFlag;
import app.image.ImageLoader;

public abstract class ScrollVisibilityListener extends PaginationScrollListener {

    /**
     * Remembers which flag was last posted, so each crossing posts only once rather than on every
     * scroll frame.
     */
    public boolean isScrolledPastThreshold = false;

    public ScrollVisibilityListener(Succeedable loadingGuard, ImageLoader tracker) {
        super(loadingGuard, tracker);
    }

    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        handleScrollStateChanged(recyclerView, newState);
    }

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        handleScroll(recyclerView, dy);
        // Only the exact positions 19 and 20 trigger a post. A frame whose first visible position
        // jumps past them changes nothing.
        if (isScrolledPastThreshold
                && ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 19) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new BooleanFlag(false));
            isScrolledPastThreshold = false;
        }
        if (!isScrolledPastThreshold
                && ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 20) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new BooleanFlag(true));
            isScrolledPastThreshold = true;
        }
    }
}
