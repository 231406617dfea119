/*
 * Turns an HTTP response for deep-link search data into a DeepLinkSearchData. A 2xx response body
 * is read as a string, parsed as JSON into DeepLinkSearchDataRepository, then mapped. Any other
 * status gives null, which SearchAdsSuccessConsumer treats as an error.
 */
package app.search.deeplink;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.belvibex.verticals.realestate.deeplink.searchads.model.DeepLinkSearchData;
import com.belvibex.verticals.realestate.deeplink.searchads.model.DeepLinkSearchDataRepository;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DeepLinkSearchDataFunction implements io.reactivex.functions.Function
{
    public final DeepLinkDependencies dependencies;

    @Override
    public final Object apply(final Object o) throws IOException {
        final Response response = (Response)o;
        final DeepLinkDependencies dependencies = this.dependencies;
        DeepLinkSearchData model = null;
        if (response.isSuccessful()) {
            final ResponseBody body = response.body();
            // body.string() reads the whole body into memory. A read or parse failure throws
            // IOException out of apply before the close calls run.
            final DeepLinkSearchDataRepository deepLinkSearchDataRepository = new ObjectMapper(null, null, null).readValue(body.string(), DeepLinkSearchDataRepository.class);
            body.close();
            response.close();
            // The mapper comes from the shared dependencies, so every conversion in the stream
            // uses the same mapping.
            model = dependencies.mapper.toModel(deepLinkSearchDataRepository);
        }
        return model;
    }

    public DeepLinkSearchDataFunction(final DeepLinkDependencies dependencies) {
        this.dependencies = dependencies;
    }
}
