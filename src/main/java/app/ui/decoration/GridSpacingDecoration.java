/*
 * Sets grid item spacing for a RecyclerView. With more than one column, every item gets bottom
 * spacing and every item outside the last column gets right spacing.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int columnCount;
    public int spacing;

    public GridSpacingDecoration(int columnCount, int spacing) {
        this.columnCount = columnCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With one column, or a zero or negative count, no offsets are set.
        if(columnCount > 1) {
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            // An item with no holder gets -1. It then takes the inner branch, and (-1 + 1) %
            // columnCount is 0, so it gets no right spacing.
            int position = holder != null ? holder.getAdapterPosition() : -1;
            outRect.bottom = spacing;
            // For 3 columns, positions 1 and 4 enter here and get right spacing, while 2 and 5 end
            // a row and get none. The position <= columnCount - 1 test adds no case, because
            // positions 1 to columnCount - 1 already have a non-zero remainder.
            if (position != 0 && (position % columnCount != 0 || position <= columnCount - 1)) {
                if ((position+ 1 ) % columnCount != 0) {
                    outRect.right = spacing;
                }
                return;
            }
            // Reached for positions that start a row, such as 0 and 3 with 3 columns.
            outRect.right = spacing;
        }
    }
}
