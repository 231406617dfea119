/*
 * Pairs a RangeBinder source with a NumberFormatter. The constructor sets both once, and they are
 * exposed as public fields with no logic around them.
 */
package app.search.filter.model;

import app.format.NumberFormatter;
import app.search.range.contracts.RangeBinder;

public class FilterSettings {

    public RangeBinder filterSource;

    public NumberFormatter settings;

    public FilterSettings(RangeBinder filterSource, NumberFormatter settings) {
        this.filterSource = filterSource;
        this.settings = settings;
    }
}
