/*
 * Makes Retrofit service instances: each call builds a fresh Retrofit on the given base with a
 * Gson converter, so JSON arrays map onto the model lists the interfaces declare.
 */
package com.fenvanex.biblebook.utils;

import com.fenvanex.biblebook.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services with the Gson converter, on BuildConfig.API_URL unless a caller
 * names another base (API_SONG, API_PAADAL).
 */
public class ServiceGenerator {

    public static <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, BuildConfig.API_URL);
    }

    /**
     * Retrofit rejects a base URL that does not end in "/", and interface paths such as
     * songcat.php resolve relative to it.
     */
    public static <S> S createService(Class<S> serviceClass, String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
