/*
 * A value object for listing filter settings, where equality and hashing use all five fields.
 */
package app.screen;

import java.util.List;

public class ListingFilterState {
    public List<Integer> ids;
    public int columns;
    public int rows;
    public int minSize;
    public int maxSize;

    public ListingFilterState(List<Integer> integers, int columns, int rows, int minValue, int maxValue) {
        ids = integers;
        this.columns = columns;
        this.rows = rows;
        minSize = minValue;
        maxSize = maxValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals
        // this one.
        if (o == null || ListingFilterState.class != o.getClass()) return false;

        ListingFilterState filtersState = (ListingFilterState) o;

        if (columns != filtersState.columns) return false;
        if (rows != filtersState.rows) return false;
        if (minSize != filtersState.minSize) return false;
        if (maxSize != filtersState.maxSize) return false;
        // ids may be null on either side, and two nulls count as equal. Lists are compared element
        // by element in order.
        return ids != null ? ids.equals(filtersState.ids) : filtersState.ids == null;
    }

    @Override
    public int hashCode() {
        // Uses the 31-multiplier hash, which matches equals, and a null list contributes 0. For
        // example, null ids with columns 2 and the rest 0 gives 2·31³ = 59582.
        int result = ids != null ? ids.hashCode() : 0;
        result = 31 * result + columns;
        result = 31 * result + rows;
        result = 31 * result + minSize;
        result = 31 * result + maxSize;
        return result;
    }
}
