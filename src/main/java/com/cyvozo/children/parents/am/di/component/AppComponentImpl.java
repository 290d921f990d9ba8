/*
 * Builds the app-wide object graph: an Application, a Gson, an OkHttpClient with four
 * interceptors, a header store, and the KidsApiService built from the Gson and the client. Every
 * binding is wrapped in DoubleCheck, so each object is created lazily on its first get(). After
 * that, the same instance is returned for the life of this component. initialize wires the
 * providers in dependency order, because later factories take earlier providers as arguments. The
 * builder needs an AppModule, and the NetworkModule defaults to a new instance.
 */
package com.cyvozo.children.parents.am.di.component;

import android.app.Application;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.AppModule;
import com.cyvozo.children.parents.am.di.module.AppModuleApplicationFactory;
import com.cyvozo.children.parents.am.di.module.CommonModuleHelperFactory;
import com.cyvozo.children.parents.am.di.module.EncryptInterceptorFactory;
import com.cyvozo.children.parents.am.di.module.LoggingInterceptorFactory;
import com.cyvozo.children.parents.am.di.module.NetworkApiFactory;
import com.cyvozo.children.parents.am.di.module.NetworkFactory;
import com.cyvozo.children.parents.am.di.module.NetworkModule;
import com.cyvozo.children.parents.am.di.module.OkHttpClientFactory;
import com.cyvozo.children.parents.am.di.module.RequestHeaderFactory;
import com.cyvozo.children.parents.am.di.module.RewriteCacheInterceptorFactory;
import com.cyvozo.lib_common.net.EncryptInterceptor;
import com.cyvozo.lib_common.net.HeaderStore;
import com.cyvozo.lib_common.net.RequestHeaderInterceptor;
import com.cyvozo.lib_common.net.RewriteCacheInterceptor;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class AppComponentImpl implements AppComponent {
  private Provider<Application> applicationProvider;

  private Provider<Gson> gsonProvider;

  private Provider<KidsApiService> apiServiceProvider;

  private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private Provider<RewriteCacheInterceptor> rewriteCacheInterceptorProvider;

  private Provider<HeaderStore> headerStoreProvider;

  private Provider<RequestHeaderInterceptor> requestHeaderInterceptorProvider;

  private Provider<EncryptInterceptor> encryptInterceptorProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private AppComponentImpl(AppComponentBuilder builder) {
    initialize(builder);
  }

  public static AppComponentBuilder newBuilder() {
    return new AppComponentBuilder();
  }

  private void initialize(final AppComponentBuilder builder) {
    // DoubleCheck caches the first value and uses double-checked locking, so concurrent first
    // calls still yield one instance.
    this.applicationProvider = DoubleCheck.provider(AppModuleApplicationFactory.create(builder.appModule));
    this.gsonProvider = DoubleCheck.provider(NetworkFactory.create(builder.apiModule));
    this.loggingInterceptorProvider = DoubleCheck.provider(LoggingInterceptorFactory.create(builder.apiModule));
    // Takes applicationProvider, so it must come after that field is assigned. Reading the field
    // earlier would pass null to the factory.
    this.rewriteCacheInterceptorProvider = DoubleCheck.provider(RewriteCacheInterceptorFactory.create(builder.apiModule, applicationProvider));
    this.headerStoreProvider = DoubleCheck.provider(CommonModuleHelperFactory.create(builder.apiModule));
    // This is built from headerStoreProvider, so the request header interceptor shares that cached HeaderStore.
    this.requestHeaderInterceptorProvider = DoubleCheck.provider(RequestHeaderFactory.create(builder.apiModule, headerStoreProvider));
    this.encryptInterceptorProvider = DoubleCheck.provider(EncryptInterceptorFactory.create(builder.apiModule));
    // The client factory receives the application and all four interceptor providers. Asking for
    // the client therefore creates any of them not yet created.
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(builder.apiModule, applicationProvider, loggingInterceptorProvider, rewriteCacheInterceptorProvider, requestHeaderInterceptorProvider, encryptInterceptorProvider));
    // Assigned last because it needs both gsonProvider and okHttpClientProvider to be set already.
    this.apiServiceProvider = DoubleCheck.provider(NetworkApiFactory.create(builder.apiModule, gsonProvider, okHttpClientProvider));
  }

  @Override
  public KidsApiService getServiceProvider() {
    // The first call triggers creation of the Gson, the client and its interceptors. Later calls
    // return the cached service.
    return apiServiceProvider.get();
  }

  /**
   * Returns the same cached HeaderStore that the request header interceptor was built from.
   */
  @Override
  public HeaderStore getHeaderStore() {
    return headerStoreProvider.get();
  }

  @Override
  public Gson getGson() {
    return gsonProvider.get();
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    return okHttpClientProvider.get();
  }

  @Override
  public Application getContext() {
    return applicationProvider.get();
  }

  public static final class AppComponentBuilder {
    private AppModule appModule;

    private NetworkModule apiModule;

    private AppComponentBuilder() {
    }

    public AppComponentBuilder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponentBuilder apiModule(NetworkModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * The setters already reject null, so a null field here only means the setter was never
     * called.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        // Falls back to a no-arg NetworkModule when apiModule(...) was never called.
        this.apiModule = new NetworkModule();
      }
      return new AppComponentImpl(this);
    }
  }
}
