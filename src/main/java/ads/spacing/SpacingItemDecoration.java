/*
 * Sets per-item offsets for a RecyclerView: the item at adapter position 0 gets spacing on both
 * sides, every other item on the right only. Nothing is applied when spanCount is 1 or less.
 */
package ads.spacing;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds a right margin to the items of a {@link RecyclerView}; the first VH also gets a left margin.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;

    public SpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (spanCount > 1) {
            final RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
            // A missing holder or NO_POSITION falls into the else branch and gets right spacing
            // only.
            final int position = viewHolder != null ? viewHolder.getAdapterPosition() : RecyclerView.NO_POSITION;
            if (position == 0) {
                outRect.left = spacing;
                // Copies the left value, so the first item ends up with spacing on both sides.
                outRect.right = outRect.left;
            } else {
                outRect.right = spacing;
            }
        }
    }
}
