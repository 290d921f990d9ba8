package com.cyvozo.children.parents.am.tmallsign.presenter;

import dagger.MembersInjector;
import com.cyvozo.children.parents.am.ui.webpage.presenter.WebPagePresenter;

import com.cyvozo.lib_common.net.HeaderStore;

import javax.inject.Provider;

public final class SignPresenterMembersInjector implements MembersInjector<WebPagePresenter> {
  private final Provider<HeaderStore> requestHeaderHelperProvider;

  public SignPresenterMembersInjector(Provider<HeaderStore> requestHeaderHelperProvider) {
    this.requestHeaderHelperProvider = requestHeaderHelperProvider;
  }

  @Override
  public void injectMembers(WebPagePresenter instance) {
    injectRequestHeaderHelper(instance, requestHeaderHelperProvider.get());
  }

  public static MembersInjector<WebPagePresenter> create(
      Provider<HeaderStore> requestHeaderHelperProvider) {
    return new SignPresenterMembersInjector(requestHeaderHelperProvider);
  }

  public static void injectRequestHeaderHelper(WebPagePresenter instance, HeaderStore requestHeaderHelper) {
    instance.userStore = requestHeaderHelper;
  }
}
