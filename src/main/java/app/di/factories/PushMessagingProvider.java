/*
 * Builds a RealEstateApiInterceptor from the push token id held by the FCM token repository, the
 * request headers and the preferences store. The token id is read from the repository when get()
 * runs, not when the provider is constructed, and each call returns a new interceptor.
 */
package app.di.factories;

import com.belvibex.verticals.realestate.fcm.repository.FcmTokenRepository;

import app.network.interceptor.RealEstateApiInterceptor;
import app.net.headers.RequestHeaders;
import app.prefs.PreferencesStore;

import java.util.Objects;

import javax.inject.Provider;

public final class PushMessagingProvider implements Provider {
    public final Provider<PreferencesStore> analyticsProvider;
    public final EmptyFactory11 module;
    public final Provider<FcmTokenRepository> repositoryProvider;
    public final Provider<RequestHeaders> settingsProvider;

    public PushMessagingProvider(EmptyFactory11 emptyFactory11, Provider<PreferencesStore> provider, Provider<RequestHeaders> provider2, Provider<FcmTokenRepository> provider3) {
        this.module = emptyFactory11;
        this.analyticsProvider = provider;
        this.settingsProvider = provider2;
        this.repositoryProvider = provider3;
    }

    @Override
    public Object get() {
        EmptyFactory11 emptyFactory11 = this.module;
        PreferencesStore preferencesStore = this.analyticsProvider.get();
        RequestHeaders requestHeaders = this.settingsProvider.get();
        FcmTokenRepository fcmTokenRepository = this.repositoryProvider.get();
        // The module carries no data; it is checked only after all three providers have been
        // called.
        Objects.requireNonNull(emptyFactory11);
        return new RealEstateApiInterceptor(fcmTokenRepository.getPushTokenId(), requestHeaders, preferencesStore);
    }
}
