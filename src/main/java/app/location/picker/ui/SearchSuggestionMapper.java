/*
 * flatMap step of the search stream: passes each debounced query to
 * LocationRegionFragment.apply(String), so every emitted query starts one suggestion request on
 * the endpoint chosen by the feature flag.
 */
package app.location.picker.ui;

import com.belvibex.verticals.realestate.search.location.input.model.data.LocationAutocompleteData;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.Response;

final public class SearchSuggestionMapper implements Function<String, Observable<Response<List<LocationAutocompleteData>>>> {
    final public LocationRegionFragment host;

    public SearchSuggestionMapper(LocationRegionFragment host) {
        this.host = host;
    }

    @Override
    public Observable<Response<List<LocationAutocompleteData>>> apply(String query) {
        return host.apply(query);
    }

}
