package app.search.deeplink;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.belvibex.verticals.realestate.deeplink.searchads.model.DeepLinkSearchData;
import com.belvibex.verticals.realestate.deeplink.searchads.model.DeepLinkSearchDataRepository;

import java.io.IOException;

import n.l0;
import n.m0;

/**
 * Turns an HTTP response into a DeepLinkSearchData.
 */
public final class DeepLinkSearchDataFunction implements j.b.c0.d
{
    public final DeepLinkDependencies dependencies;

    @Override
    public final Object apply(final Object o) throws IOException {
        final l0 response = (l0)o;
        final DeepLinkDependencies dependencies = this.dependencies;
        DeepLinkSearchData model = null;
        // Returns null when the response is not successful, and the downstream consumer has to
        // treat null as a failure. The body is parsed and closed only on success.
        if (response.f()) {
            final m0 body = response.j;
            final DeepLinkSearchDataRepository deepLinkSearchDataRepository = new ObjectMapper(null, null, null).readValue(body.g(), DeepLinkSearchDataRepository.class);
            body.close();
            response.close();
            model = dependencies.mapper.toModel(deepLinkSearchDataRepository);
        }
        return model;
    }

    public DeepLinkSearchDataFunction(final DeepLinkDependencies dependencies) {
        this.dependencies = dependencies;
    }
}
