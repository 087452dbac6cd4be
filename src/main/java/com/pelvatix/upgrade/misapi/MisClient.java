package com.pelvatix.upgrade.misapi;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class MisClient {
    private final  MisService misService;

    public final MisService getMisService() {
        return this.misService;
    }

    public MisClient(String url) {

        Intrinsics.checkNotNullParameter(url, "url");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // All three builder calls receive 5 in this unit.
        TimeUnit unit = TimeUnit.SECONDS ;
        Object client = ((OkHttpClient.Builder) ((OkHttpClient.Builder) builder.connectTimeout(5L, unit))
                .readTimeout(5L, unit))
                .writeTimeout(5L, unit)
                .build();
        // Retrofit rejects a base URL whose path does not end in "/".
        Object retrofit = (new Retrofit.Builder())
                .baseUrl(url)
                .client((OkHttpClient) client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        Retrofit rf = (Retrofit) retrofit;
        Object misService = rf.create(MisService.class);
        Intrinsics.checkNotNullExpressionValue(misService, "retrofit.create(MisService::class.java)");
        this.misService = (MisService) misService;
    }
}
