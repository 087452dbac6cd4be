package com.pelvatix.upgrade.misapi;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import m.w.d.j_2;

import o.c0;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class MisClient {
    private final  MisService misService;

    public final MisService getMisService() {
        return this.misService;
    }

    public MisClient(String url) {

        j_2.e(url, "url");
        c0.a builder = new c0.a();
        // All three builder calls receive 5 in this unit.
        TimeUnit unit = TimeUnit.SECONDS ;
        Object client = ((c0.a) ((c0.a) builder.e(5L, unit))
                .O(5L, unit))
                .Q(5L, unit)
                .c();
        // Retrofit rejects a base URL whose path does not end in "/".
        Object retrofit = (new Retrofit.Builder())
                .baseUrl(url)
                .client((c0) client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        Retrofit rf = (Retrofit) retrofit;
        Object misService = rf.create(MisService.class);
        j_2.d(misService, "retrofit.create(MisService::class.java)");
        this.misService = (MisService) misService;
    }
}
