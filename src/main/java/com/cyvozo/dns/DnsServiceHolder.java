/*
 * Lazily creates one shared Retrofit service for the config call, using double-checked locking on
 * a volatile field.
 */
package com.cyvozo.dns;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class DnsServiceHolder {
    private volatile static DnsServiceHolder instance;

    private DnsConfigService service;

    private DnsServiceHolder() {
        createService();
    }

    static DnsServiceHolder getInstance() {
        if (instance == null) {
            synchronized (DnsServiceHolder.class) {
                if (instance == null) {
                    instance = new DnsServiceHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Base URL and HTTP client are read from the options only once, when the singleton is first
     * built, so the options must be set before the first getInstance, and later changes are not
     * seen.
     */
    private void createService() {
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DnsOptions.getInstance().getBaseUrl())
                .client(DnsOptions.getInstance().getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(DnsConfigService.class);
    }

    DnsConfigService getService() {
        return service;
    }
}
