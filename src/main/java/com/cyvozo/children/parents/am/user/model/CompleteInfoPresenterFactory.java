package com.cyvozo.children.parents.am.user.model;

import c.l.g_2;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

/**
 * Builds a BindPhoneInteractor rather than a presenter, creating a new instance from the provided
 * service on each get().
 */
public final class CompleteInfoPresenterFactory implements g_2<BindPhoneInteractor> {
  private final Provider<KidsApiService> apiService;

  public CompleteInfoPresenterFactory(Provider<KidsApiService> apiService) {
    this.apiService = apiService;
  }

  @Override
  public BindPhoneInteractor get() {
    return new BindPhoneInteractor(apiService.get());
  }

  public static CompleteInfoPresenterFactory create(Provider<KidsApiService> apiService) {
    return new CompleteInfoPresenterFactory(apiService);
  }
}
