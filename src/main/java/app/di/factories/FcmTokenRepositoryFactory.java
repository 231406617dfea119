/*
 * Creates a new FcmTokenRepository from the PreferencesHolder provider on each get(). The
 * AppModule is only null-checked, after the provider is called. Nothing is cached here, so two
 * get() calls yield two separate repositories.
 */
package app.di.factories;

import com.belvibex.verticals.realestate.fcm.repository.FcmTokenRepository;

import app.storage.PreferencesHolder;

import java.util.Objects;

import javax.inject.Provider;

public final class FcmTokenRepositoryFactory implements Provider {

    public final AppModule module;
    public final Provider<PreferencesHolder> preferencesHolder;

    public FcmTokenRepositoryFactory(AppModule module, Provider<PreferencesHolder> preferencesHolder) {
        this.module = module;
        this.preferencesHolder = preferencesHolder;
    }

    @Override
    public Object get() {
        AppModule module = this.module;
        PreferencesHolder holder = preferencesHolder.get();
        Objects.requireNonNull(module);
        return new FcmTokenRepository(holder);
    }

}
