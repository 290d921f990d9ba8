/*
 * Dagger factory that builds a LittleTeacherInteractor, pulling the KidsApiService from the stored
 * provider each time get() runs.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class AddressPresenterFactory implements dagger.internal.Factory<LittleTeacherInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public AddressPresenterFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LittleTeacherInteractor get() {
    // There is no caching here, so every get() call constructs a separate interactor around
    // whatever the provider returns.
    return new LittleTeacherInteractor(apiServiceProvider.get());
  }

  public static AddressPresenterFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new AddressPresenterFactory(apiServiceProvider);
  }
}
