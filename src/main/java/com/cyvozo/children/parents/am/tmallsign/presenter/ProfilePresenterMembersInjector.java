package com.cyvozo.children.parents.am.tmallsign.presenter;

import dagger.MembersInjector;

import com.cyvozo.lib_common.net.HeaderStore;

import javax.inject.Provider;

public final class ProfilePresenterMembersInjector implements MembersInjector<WebPagePresenter2> {
  private final Provider<HeaderStore> requestHeaderHelperProvider;

  public ProfilePresenterMembersInjector(Provider<HeaderStore> requestHeaderHelperProvider) {
    this.requestHeaderHelperProvider = requestHeaderHelperProvider;
  }

  @Override
  public void injectMembers(WebPagePresenter2 instance) {
    injectRequestHeaderHelper(instance, requestHeaderHelperProvider.get());
  }

  public static MembersInjector<WebPagePresenter2> create(
      Provider<HeaderStore> requestHeaderHelperProvider) {
    return new ProfilePresenterMembersInjector(requestHeaderHelperProvider);
  }

  public static void injectRequestHeaderHelper(WebPagePresenter2 instance,
      HeaderStore requestHeaderHelper) {
    instance.userStore = requestHeaderHelper;
  }
}
