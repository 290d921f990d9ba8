package com.cyvozo.children.parents.am.tmallsign.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.webpage.contract.WebPageContract;
import com.cyvozo.lib_common.net.HeaderStore;

import javax.inject.Provider;

public final class ProfilePresenterFactory implements Factory<WebPagePresenter2> {
  private final Provider<WebPageContract.WebPageModel> interactorProvider;

  private final Provider<HeaderStore> requestHeaderHelperProvider;

  public ProfilePresenterFactory(Provider<WebPageContract.WebPageModel> interactorProvider,
      Provider<HeaderStore> requestHeaderHelperProvider) {
    this.interactorProvider = interactorProvider;
    this.requestHeaderHelperProvider = requestHeaderHelperProvider;
  }

  @Override
  public WebPagePresenter2 get() {
    WebPagePresenter2 instance = newInstance(interactorProvider.get());
    ProfilePresenterMembersInjector.injectRequestHeaderHelper(instance, requestHeaderHelperProvider.get());
    return instance;
  }

  public static ProfilePresenterFactory create(
      Provider<WebPageContract.WebPageModel> interactorProvider,
      Provider<HeaderStore> requestHeaderHelperProvider) {
    return new ProfilePresenterFactory(interactorProvider, requestHeaderHelperProvider);
  }

  public static WebPagePresenter2 newInstance(WebPageContract.WebPageModel interactor) {
    return new WebPagePresenter2(interactor);
  }
}
