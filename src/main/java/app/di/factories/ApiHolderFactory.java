/*
 * Wraps the DefinitionsApi obtained from its provider in a new ApiHolder on each get(). The
 * ParametersModule adds nothing but a null check, which runs after the provider call, so a
 * provider failure surfaces before a missing module does.
 */
package app.di.factories;

import app.parameters.remote.ApiHolder;
import app.parameters.remote.api.DefinitionsApi;

import java.util.Objects;

import javax.inject.Provider;

public final class ApiHolderFactory implements Provider {

    public final ParametersModule module;
    public final Provider<DefinitionsApi> definitionsApi;

    public ApiHolderFactory(ParametersModule module, Provider<DefinitionsApi> definitionsApi) {
        this.module = module;
        this.definitionsApi = definitionsApi;
    }

    @Override
    public Object get() {
        ParametersModule module = this.module;
        DefinitionsApi api = definitionsApi.get();
        Objects.requireNonNull(module);
        return new ApiHolder(api);
    }


}
