/*
 * Map step of the search stream: passes each text-change event to LocationRegionFragment.apply,
 * which returns the current field text and shares it with the navigator.
 */
package app.location.picker.ui;

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import io.reactivex.functions.Function;

final public class QueryTextMapper implements Function<TextViewAfterTextChangeEvent, String> {
    final public LocationRegionFragment host;

    public QueryTextMapper(LocationRegionFragment host) {
        this.host = host;
    }

    @Override
    public String apply(TextViewAfterTextChangeEvent textChangeEvent) {
        return host.apply(textChangeEvent);
    }

}
