/*
 * Filter step placed before the debounce: LocationRegionFragment.onSearch updates the clear icon
 * and suggestions on each change and lets only non-empty text pass.
 */
package app.location.picker.ui;

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import io.reactivex.functions.Predicate;

final public class SearchTextPredicate implements Predicate<TextViewAfterTextChangeEvent> {

    final public LocationRegionFragment host;

    public SearchTextPredicate(LocationRegionFragment host) {
        this.host = host;
    }

    @Override
    public boolean test(TextViewAfterTextChangeEvent textChangeEvent) {
        return host.onSearch(textChangeEvent);
    }

}
