/*
 * Scroll listener for a RecyclerView with a LinearLayoutManager that asks subclasses for the next
 * page near the end of the list. It also pauses and resumes image requests tagged "tag-scroll"
 * around scroll states. onScrolled feeds handleScroll, but handleScrollStateChanged is not hooked
 * to onScrollStateChanged here, so a subclass has to call it, as ScrollVisibilityListener does.
 * Both handlers cast the layout manager to LinearLayoutManager.
 */
package app.advert.invite;


import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.advert.contract.Succeedable;
import app.image.ImageLoader;



public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Holds the delayed resume posted while settling, so that reaching idle can cancel it.
     */
    public Runnable pendingIdleRunnable = null;

    public final Succeedable loadingGuard;
    public final ImageLoader tracker;

    public PaginationScrollListener(Succeedable loadingGuard, ImageLoader tracker) {
        this.loadingGuard = loadingGuard;
        this.tracker = tracker;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        handleScroll(recyclerView, dy);
    }

    /**
     * On idle the pending resume is removed and requests resume at once. A page is requested only
     * when the last item is fully reached: with 10 children, a first visible position of 30 and 40
     * items, 10 + 30 == 40 loads, but any other sum does not.
     */
    public void handleScrollStateChanged(RecyclerView recyclerView, int newState) {
        // idle
        if (newState == 0) {
            recyclerView.removeCallbacks(pendingIdleRunnable);
            tracker.resumeTag("tag-scroll");
            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = recyclerView.getLayoutManager().getItemCount();
            int pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            if ((visibleItemCount + pastVisibleItems) == totalItemCount) {
                if (!loadingGuard.isSuccessful()) {
                    loadNextPage();
                }
            }
        // settling
        } else if (newState == 2) {
            Runnable runnable = new Runnable() {
                @Override public void run() {
                    tracker.resumeTag("tag-scroll");
                }
            };
            pendingIdleRunnable = runnable;
            recyclerView.postDelayed(runnable, 500);
        } else {
            // pause image requests tagged for scrolling
            tracker.picasso.pauseTag("tag-scroll");
        }
    }

    /**
     * Pushes loadingGuard's current value to setLoading on every scroll event, then checks whether
     * to prefetch.
     */
    public void handleScroll(RecyclerView recyclerView, int dy) {
        setLoading(loadingGuard.isSuccessful());
        int screenNr = 5;
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = recyclerView.getLayoutManager().getItemCount();
        int pastVisibleItems = ((LinearLayoutManager) recyclerView.getLayoutManager())
                .findFirstVisibleItemPosition();
        // Only downward scrolls prefetch, and only while loadingGuard.isSuccessful() is false. It
        // triggers within five positions of the end: 40 items, 10 children and first position 25
        // gives 30 <= 30, so the next page loads.
        if (dy > 0) {
            if (!loadingGuard.isSuccessful()) {
                if ((totalItemCount - visibleItemCount)
                        <= (pastVisibleItems + screenNr)) {
                    loadNextPage();
                }
            }
        }
    }

    public abstract void loadNextPage();

    public abstract void setLoading(boolean loading);
}
