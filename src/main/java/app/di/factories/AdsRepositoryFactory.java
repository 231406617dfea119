/*
 * Builds a new AdsRepository on each get() around the data source pulled from its provider. The
 * module contributes nothing beyond a null check.
 */
package app.di.factories;

import app.search.results.listing.ads.repository.AdsRepository;
import app.search.results.listing.ads.source.AdsDataSource;

import java.util.Objects;

import javax.inject.Provider;

public final class AdsRepositoryFactory implements Provider {

    public final AdsModule module;
    public final Provider<AdsDataSource> dataSource;

    public AdsRepositoryFactory(AdsModule module, Provider<AdsDataSource> dataSource) {
        this.module = module;
        this.dataSource = dataSource;
    }

    @Override
    public Object get() {
        AdsModule module = this.module;
        // The data source is fetched before the module check, so the provider runs even when the
        // module is null and the call then throws.
        AdsDataSource source = dataSource.get();
        Objects.requireNonNull(module);
        return new AdsRepository(source);
    }
}
