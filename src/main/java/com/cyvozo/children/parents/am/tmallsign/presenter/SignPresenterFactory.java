package com.cyvozo.children.parents.am.tmallsign.presenter;

import dagger.internal.Factory;
import com.cyvozo.children.parents.am.ui.webpage.presenter.WebPagePresenter;

import com.cyvozo.children.parents.am.webpage.contract.WebPageContract;
import com.cyvozo.lib_common.net.HeaderStore;

import javax.inject.Provider;

public final class SignPresenterFactory implements Factory<WebPagePresenter> {
  private final Provider<WebPageContract.WebPageModel> interactorProvider;

  private final Provider<HeaderStore> requestHeaderHelperProvider;

  public SignPresenterFactory(Provider<WebPageContract.WebPageModel> interactorProvider,
      Provider<HeaderStore> requestHeaderHelperProvider) {
    this.interactorProvider = interactorProvider;
    this.requestHeaderHelperProvider = requestHeaderHelperProvider;
  }

  @Override
  public WebPagePresenter get() {
    WebPagePresenter instance = newInstance(interactorProvider.get());
    SignPresenterMembersInjector.injectRequestHeaderHelper(instance, requestHeaderHelperProvider.get());
    return instance;
  }

  public static SignPresenterFactory create(
      Provider<WebPageContract.WebPageModel> interactorProvider,
      Provider<HeaderStore> requestHeaderHelperProvider) {
    return new SignPresenterFactory(interactorProvider, requestHeaderHelperProvider);
  }

  public static WebPagePresenter newInstance(WebPageContract.WebPageModel interactor) {
    return new WebPagePresenter(interactor);
  }
}
