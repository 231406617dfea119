/*
 * Provider that creates a new DefaultLocationPicker on each get call, after checking that the
 * module is non-null.
 */
package app.di.search;

import app.location.picker.DefaultLocationPicker;

import javax.inject.Provider;

import java.util.Objects;

public final class SearchFactory implements Provider {
    public final SearchModule2 searchModule2;
    public SearchFactory(SearchModule2 searchModule2) {
        this.searchModule2 = searchModule2;
    }
    @Override
    public Object get() {
        // Throws NullPointerException when constructed with a null module.
        Objects.requireNonNull(searchModule2);
        return new DefaultLocationPicker();
    }
}
