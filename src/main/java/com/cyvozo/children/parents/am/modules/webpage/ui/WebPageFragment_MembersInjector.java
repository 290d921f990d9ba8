/*
 * Fills the injected fields of a WebPageFragment from three providers. create and the constructor
 * only store the providers. Each injectMembers call asks every provider for a value, in a fixed
 * order: presenter, then header store, then API service. The presenter is assigned through the
 * base MVP fragment injector, and the other two fields through the static setters below.
 */
package com.cyvozo.children.parents.am.modules.webpage.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.ui.webpage.presenter.WebPagePresenter;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;
import com.cyvozo.lib_common.net.HeaderStore;

import javax.inject.Provider;

public final class WebPageFragment_MembersInjector implements MembersInjector<WebPageFragment> {
  private final Provider<WebPagePresenter> presenterProvider;

  private final Provider<HeaderStore> requestHeaderHelperProvider;

  private final Provider<KidsApiService> apiServiceProvider;

  public WebPageFragment_MembersInjector(Provider<WebPagePresenter> presenterProvider,
      Provider<HeaderStore> requestHeaderHelperProvider,
      Provider<KidsApiService> apiServiceProvider) {
    this.presenterProvider = presenterProvider;
    this.requestHeaderHelperProvider = requestHeaderHelperProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<WebPageFragment> create(
      Provider<WebPagePresenter> presenterProvider,
      Provider<HeaderStore> requestHeaderHelperProvider,
      Provider<KidsApiService> apiServiceProvider) {
    return new WebPageFragment_MembersInjector(presenterProvider, requestHeaderHelperProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(WebPageFragment instance) {
    // The presenter assignment is delegated to BaseMvpFragmentMembersInjector. The two fields
    // after it are written directly on the fragment, so they must stay visible to this package.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectRequestHeaderHelper(instance, requestHeaderHelperProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * This is a plain field write. Because it is static, a caller can inject this one field without
   * holding an injector instance.
   */
  public static void injectRequestHeaderHelper(WebPageFragment instance,
      HeaderStore requestHeaderHelper) {
    instance.requestHeaderHelper = requestHeaderHelper;
  }

  /**
   * Assigns the same way as injectRequestHeaderHelper, but for the apiService field.
   */
  public static void injectApiService(WebPageFragment instance, KidsApiService apiService) {
    instance.apiService = apiService;
  }
}
