/*
 * Builds OnlineHelpInteractor objects. On every call, get obtains a KidsApiService from the stored
 * provider and constructs a new interactor with it. Repeated calls give distinct interactors,
 * though they may share one service if the provider reuses it.
 */
package com.cyvozo.children.parents.am.modules.autodetect.onlinehelp;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class OnlineHelpInteractor_Factory implements Factory<OnlineHelpInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public OnlineHelpInteractor_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static OnlineHelpInteractor_Factory create(Provider<KidsApiService> apiServiceProvider) {
    return new OnlineHelpInteractor_Factory(apiServiceProvider);
  }

  @Override
  public OnlineHelpInteractor get() {
    return new OnlineHelpInteractor(apiServiceProvider.get());
  }
}
