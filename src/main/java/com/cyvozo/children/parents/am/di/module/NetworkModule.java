/*
 * Dagger module for the app's HTTP stack, with every binding marked @Singleton.
 * provideOkHttpClient takes the logging, header and encryption interceptors from the other
 * providers here, so Dagger builds those first. provideApiService then combines that client with
 * the Gson instance to create the KidsApiService. HeaderStore feeds RequestHeaderInterceptor,
 * which links those two bindings.
 */
package com.cyvozo.children.parents.am.di.module;

import android.app.Application;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.google.gson.GsonBuilder;
import com.cyvozo.children.parents.am.modules.video.signal.ssl.SSLUtil;
import com.cyvozo.children.parents.am.api.HttpDnsResolver;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.dns.DnsDowngradeInterceptor;
import com.cyvozo.lib_common.config.UrlConfig;
import com.cyvozo.lib_common.net.EncryptInterceptor;
import com.cyvozo.lib_common.net.HeaderStore;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.net.RequestHeaderInterceptor;
import com.cyvozo.lib_common.net.RetrofitFactory;
import com.cyvozo.lib_common.net.RewriteCacheInterceptor;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@Module
public class NetworkModule {

    @Provides
    @Singleton
    KidsApiService provideApiService(Gson gson,
                                     OkHttpClient okHttpClient) {
        // The gateway base URL is read from UrlConfig when the service is created. Because the
        // binding is a singleton, the URL read at that first creation stays in use for the
        // component's lifetime.
        return RetrofitFactory.create(gson, okHttpClient, UrlConfig.getGatewayUrl()).create(KidsApiService.class);
    }

    @Provides
    @Singleton
    public RewriteCacheInterceptor provideRewriteCacheInterceptor(Application application) {
        return new RewriteCacheInterceptor(application);
    }

    @Provides
    @Singleton
    public EncryptInterceptor provideEncryptInterceptor() {
        return new EncryptInterceptor();
    }

    @Provides
    @Singleton
    public Gson provideGson() {
        // Date fields are parsed and written with this pattern: a date and a time joined by a
        // literal T, followed by a numeric zone offset such as +0800 from the Z symbol.
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
    }

    @Provides
    @Singleton
    public HttpLoggingInterceptor provideLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Each line is prefixed with "http-->" so network output can be told apart in the
                // Logger stream.
                Logger.d("http-->" + message);
            }
        });
        // BODY level logs request and response lines, headers and full bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        return logging;
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(Application application,
                                     HttpLoggingInterceptor loggingInterceptor,
                                     RewriteCacheInterceptor cacheInterceptor,
                                     RequestHeaderInterceptor headerInterceptor,
                                     EncryptInterceptor encryptInterceptor) {
        // Interceptors run in the order they are added: logging, then headers, encryption, DNS
        // downgrade and local server. Logging comes first, so it sees each request before headers
        // and encryption are applied, and each response after the later interceptors have handled
        // it. Host lookups go through HttpDnsResolver. Connect waits up to 15 seconds, and reads
        // and writes up to 30 seconds.
        return new OkHttpClient.Builder()
                .dns(HttpDnsResolver.getInstance())
                .addInterceptor(loggingInterceptor)
                .addInterceptor(headerInterceptor)
                .addInterceptor(encryptInterceptor)
                .addInterceptor(new DnsDowngradeInterceptor())
                .addInterceptor(new LocalServerInterceptor())
                .readTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .sslSocketFactory(SSLUtil.getInstance().getSslSocketFactory(), SSLUtil.getInstance().getX509TrustManager())
                .build();
    }

    /**
     * Header store, handed to the request header interceptor.
     *
     * @return the header store
     */
    @Provides
    @Singleton
    public HeaderStore provideHeaderStore() {
        return new HeaderStore();
    }


    /**
     * Request header interceptor.
     *
     * @param helper the helper
     * @return the request header interceptor
     */
    @Provides
    @Singleton
    public RequestHeaderInterceptor provideRequestHeaderInterceptor(HeaderStore helper) {
        // The store passed in is the singleton from provideHeaderStore, so any other holder of
        // HeaderStore shares the same instance with this interceptor.
        return new RequestHeaderInterceptor(helper);
    }
}
