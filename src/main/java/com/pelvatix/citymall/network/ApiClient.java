/*
 * Builds a Retrofit proxy for a service interface, with JSON bodies through Gson and Observable
 * results through the RxJava 2 adapter.
 */
package com.pelvatix.citymall.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the mall's API against {@link HostConfig#getHostInfo()}.
 */
public final class ApiClient {

    private ApiClient() {
    }

    /**
     * Each call makes its own client with 10-second connect and read timeouts and reads the base
     * URL then, so the host must be set before.
     */
    public static <T> T create(Class<T> service) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(HostConfig.getHostInfo())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
