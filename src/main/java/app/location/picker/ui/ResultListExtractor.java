/*
 * Stateless map step, shared through INSTANCE, that unwraps the response body. It runs only after
 * the stream has filtered for successful responses.
 */
package app.location.picker.ui;

import java.util.List;

import com.belvibex.verticals.realestate.search.location.input.model.data.LocationAutocompleteData;

import io.reactivex.functions.Function;
import retrofit2.Response;

final public class ResultListExtractor implements Function<Response<List<LocationAutocompleteData>>, List<LocationAutocompleteData>> {
    public static final ResultListExtractor INSTANCE = new ResultListExtractor();

    @Override
    public List<LocationAutocompleteData> apply(Response<List<LocationAutocompleteData>> response) {
        return response.body();
    }

}
