package app.network.retrofit;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.language.LanguagePreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import n.a0;
import n.f0;

import q.c_2;
import q.e0.a.f_2;
import q.e_2;
import q.g_2;
import q.i_2;
import q.r_2;
import q.v;
import q.z;

public class RetrofitFactory {
    public LanguagePreferences config;

    public RetrofitFactory(LanguagePreferences config){
        this.config = config;
    }

    // Same assembly steps as Retrofit's builder: built-in converters first, Jackson next, platform extras last.
    public z createRetrofit(f0 httpClient, String baseUrl){
        v platform = v.c;
        List<e_2.a> adapterFactories = new ArrayList<>();
        List converterFactories = new ArrayList<>();

        Objects.requireNonNull(baseUrl, "baseUrl == null");

        a0.a urlBuilder = new a0.a();
        urlBuilder.e(null, baseUrl);
        a0 baseHttpUrl = urlBuilder.b();
        List pathSegments = baseHttpUrl.g_3;
        // The last path segment is empty only when the URL ends in "/", which relative endpoint
        // paths need in order to resolve under the base.
        if (!"".equals((String) pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseHttpUrl);
        } else {
            Objects.requireNonNull(httpClient, "client == null");
            ObjectMapper mapper = new ObjectMapper(null, null, null);

            // Jackson converter goes after the built-in converter at index 0, so the built-in one
            // is consulted first.
            converterFactories.add(new q.f0.a.a(mapper));
            adapterFactories.add(new f_2(null, false));


            Executor callbackExecutor = platform.a();
            List adapterFactories2 = new ArrayList(adapterFactories);
            e_2.a defaultCallAdapterFactory = new i_2(callbackExecutor);
            // On platforms where platform.a is set, an extra adapter factory precedes the default
            // one that posts callbacks to callbackExecutor.
            adapterFactories2.addAll((Collection) (platform.a ? Arrays.asList(((e_2.a) g_2.a), defaultCallAdapterFactory) : Collections.singletonList(defaultCallAdapterFactory)));

            // Capacity is exact: one built-in, the added converters, and one platform converter
            // when platform.a is set.
            List converterFactories2 = new ArrayList(1 + converterFactories.size() + (platform.a ? 1 : 0));
            converterFactories2.add(new c_2());
            converterFactories2.addAll(converterFactories);
            converterFactories2.addAll(platform.a ? Collections.singletonList(r_2.a) : Collections.emptyList());

            return new z(httpClient,
                    baseHttpUrl,
                    Collections.unmodifiableList(converterFactories2),
                    Collections.unmodifiableList(adapterFactories2),
                    callbackExecutor, false);
        }
    }
}
