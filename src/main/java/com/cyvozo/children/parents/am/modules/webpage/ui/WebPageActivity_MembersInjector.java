/*
 * Fills the injected fields of a WebPageActivity from three providers. create and the constructor
 * only store the providers. Each injectMembers call asks every provider for a value, in a fixed
 * order: presenter, then header store, then API service. The presenter is assigned through the
 * base MVP activity injector, and the other two fields through the static setters below.
 */
package com.cyvozo.children.parents.am.modules.webpage.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.tmallsign.presenter.WebPagePresenter2;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;
import com.cyvozo.lib_common.net.HeaderStore;

import javax.inject.Provider;

public final class WebPageActivity_MembersInjector implements MembersInjector<WebPageActivity> {
  private final Provider<WebPagePresenter2> presenterProvider;

  private final Provider<HeaderStore> requestHeaderHelperProvider;

  private final Provider<KidsApiService> apiServiceProvider;

  public WebPageActivity_MembersInjector(Provider<WebPagePresenter2> presenterProvider,
      Provider<HeaderStore> requestHeaderHelperProvider,
      Provider<KidsApiService> apiServiceProvider) {
    this.presenterProvider = presenterProvider;
    this.requestHeaderHelperProvider = requestHeaderHelperProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<WebPageActivity> create(
      Provider<WebPagePresenter2> presenterProvider,
      Provider<HeaderStore> requestHeaderHelperProvider,
      Provider<KidsApiService> apiServiceProvider) {
    return new WebPageActivity_MembersInjector(presenterProvider, requestHeaderHelperProvider, apiServiceProvider);
  }

  @Override
  public void injectMembers(WebPageActivity instance) {
    // The presenter assignment is delegated to BaseMvpActivityMembersInjector. The two fields
    // after it are written directly on the activity, so they must stay visible to this package.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectRequestHeaderHelper(instance, requestHeaderHelperProvider.get());
    injectApiService(instance, apiServiceProvider.get());
  }

  /**
   * This is a plain field write. Because it is static, a caller can inject this one field without
   * holding an injector instance.
   */
  public static void injectRequestHeaderHelper(WebPageActivity instance,
      HeaderStore requestHeaderHelper) {
    instance.requestHeaderHelper = requestHeaderHelper;
  }

  /**
   * Assigns the same way as injectRequestHeaderHelper, but for the apiService field.
   */
  public static void injectApiService(WebPageActivity instance, KidsApiService apiService) {
    instance.apiService = apiService;
  }
}
