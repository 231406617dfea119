package app.network.retrofit;

import com.fasterxml.jackson.databind.ObjectMapper;

import app.language.LanguagePreferences;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class RetrofitFactory {
    public LanguagePreferences languagePreferences;

    public RetrofitFactory(LanguagePreferences config){
        this.languagePreferences = config;
    }

    // Retrofit's builder puts its built-in converters first, Jackson next, platform extras last.
    public Retrofit createRetrofit(OkHttpClient httpClient, String baseUrl){
        // The base URL must end in "/" (the builder throws otherwise), which relative endpoint
        // paths need in order to resolve under the base.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(JacksonConverterFactory.create(new ObjectMapper()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
