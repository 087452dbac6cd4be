/*
 * Builds a Retrofit-backed MisService for the given base URL, using OkHttp with 5-second connect,
 * read and write timeouts, Gson for JSON and an RxJava2 call adapter. The service is created once
 * in the constructor and then shared through getMisService.
 */
package com.pelvatix.upgrade.misapi;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class MisClient {
    private final MisService misService;

    public final MisService getMisService() {
        return this.misService;
    }

    public MisClient(String url) {

        Intrinsics.checkNotNullParameter(url, "url");
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5L, TimeUnit.SECONDS)
                .readTimeout(5L, TimeUnit.SECONDS)
                .writeTimeout(5L, TimeUnit.SECONDS)
                .build();
        // baseUrl throws for a malformed URL, so construction fails at once rather than on the
        // first call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        MisService misService = retrofit.create(MisService.class);
        Intrinsics.checkNotNullExpressionValue(misService, "retrofit.create(MisService::class.java)");
        this.misService = misService;
    }
}
