/*
 * Fills SplashViewModel's apiService and requestHeaderHelper fields for Dagger. injectMembers
 * takes one value from each provider on every call and assigns them through the two static
 * methods, which other code can also call to set a single field. create is the factory for the
 * injector.
 */
package com.cyvozo.children.parents.am.modules.welcome;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.lib_common.net.HeaderStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashViewModelInjector implements MembersInjector<SplashViewModel> {
  private final Provider<KidsApiService> apiServiceProvider;

  private final Provider<HeaderStore> requestHeaderHelperProvider;

  public SplashViewModelInjector(Provider<KidsApiService> apiServiceProvider, Provider<HeaderStore> requestHeaderHelperProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.requestHeaderHelperProvider = requestHeaderHelperProvider;
  }

  public static MembersInjector<SplashViewModel> create(Provider<KidsApiService> apiServiceProvider, Provider<HeaderStore> requestHeaderHelperProvider) {
    return new SplashViewModelInjector(apiServiceProvider, requestHeaderHelperProvider);
  }

  public static void injectApiService(SplashViewModel instance, KidsApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectRequestHeaderHelper(SplashViewModel instance,
      HeaderStore requestHeaderHelper) {
    instance.requestHeaderHelper = requestHeaderHelper;
  }

  @Override
  public void injectMembers(SplashViewModel instance) {
    // Provider.get runs on every injection, so what each SplashViewModel receives depends on how
    // each provider is scoped.
    injectApiService(instance, apiServiceProvider.get());
    injectRequestHeaderHelper(instance, requestHeaderHelperProvider.get());
  }
}
