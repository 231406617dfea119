/*
 * Builds a tracker chosen by a boolean resource flag. When the flag is on, it creates a Retrofit
 * instance from the OkHttp client and a base URL, generates a TagsApi from it, and passes that to
 * RtbTrackerImpl with the scheduler transformers, a token string resource and the advertising-id
 * holder. When the flag is off, it returns an EmptyRtbTracker. A new tracker is built on every
 * call.
 */
package app.di.factories;

import android.content.Context;

import app.tracking.holder.AdvertisingIdHolder;
import app.network.tags.TagsApi;
import app.tracking.rtb.EmptyRtbTracker;
import app.tracking.rtb.RtbTrackerImpl;
import app.model.ValueHolder;
import app.network.retrofit.RetrofitFactory;
import app.rx.SchedulerTransformers;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ua.otodom.R;

public final class AdsConfigProvider implements Provider {
    public final Provider<RetrofitFactory> adsProvider;
    public final Provider<ValueHolder> clientConfigProvider;
    public final Provider<Context> contextProvider;
    public final Provider<AdvertisingIdHolder> loggerProvider;
    public final EmptyFactory15 module;
    public final Provider<OkHttpClient> retrofitProvider;
    public final Provider<SchedulerTransformers> trackingProvider;

    public AdsConfigProvider(EmptyFactory15 emptyFactory15, Provider<OkHttpClient> provider, Provider<RetrofitFactory> provider2, Provider<SchedulerTransformers> provider3, Provider<ValueHolder> provider4, Provider<AdvertisingIdHolder> provider5, Provider<Context> provider6) {
        this.module = emptyFactory15;
        this.retrofitProvider = provider;
        this.adsProvider = provider2;
        this.trackingProvider = provider3;
        this.clientConfigProvider = provider4;
        this.loggerProvider = provider5;
        this.contextProvider = provider6;
    }

    @Override
    public Object get() {
        Object obj;
        EmptyFactory15 emptyFactory15 = this.module;
        // All six dependencies are obtained before the flag is read, so the disabled branch still
        // triggers their creation.
        OkHttpClient f0Var = this.retrofitProvider.get();
        RetrofitFactory retrofitFactory = this.adsProvider.get();
        SchedulerTransformers schedulerTransformers = this.trackingProvider.get();
        ValueHolder valueHolder = this.clientConfigProvider.get();
        AdvertisingIdHolder advertisingIdHolder = this.loggerProvider.get();
        Context context = this.contextProvider.get();
        Objects.requireNonNull(emptyFactory15);
        // The flag comes from resources, so the build or resource configuration decides which
        // tracker type callers receive, behind the plain Object return type.
        if (context.getResources().getBoolean(R.bool.enable_rtb_house_integration)) {
            // The system property rtb.server (a base URL ending in "/"), when set, replaces the host.
            String string = System.getProperty("rtb.server", context.getString(R.string.rtb_house_integration_url));
            // Only the base URL can be overridden at run time; the token always comes from the
            // string resource. With no override, the resource URL becomes the Retrofit base.
            obj = new RtbTrackerImpl(retrofitFactory.createRetrofit(f0Var, string).create(TagsApi.class), schedulerTransformers, context.getString(R.string.rtb_house_integration_token), advertisingIdHolder);
        } else {
            obj = new EmptyRtbTracker();
        }
        return obj;
    }
}
