/*
 * Builds a Retrofit instance over the given OkHttp client and base URL, using the given Gson for
 * body conversion and RxJava2 call adapters so service methods can return Rx types.
 */
package com.cyvozo.lib_common.net;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

public class RetrofitFactory {

    public static Retrofit create(Gson gson, OkHttpClient client, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
