package com.cyvozo.lib_common.net;

import b.h.g.f_2;

import l.s;
import l.x.a.h_2;

import okhttp3.OkHttpClient;

public class RetrofitFactory {

    /**
     * This builds a new instance on every call and caches nothing.
     */
    public static s createRetrofit(f_2 gson, OkHttpClient client, String baseUrl) {
        return new s.b_2()
                .c(baseUrl)
                .j(client)
                .b(l.y.a.a_2.g(gson))
                .a(h_2.d())
                .f();
    }
}
