/*
 * Dagger factory that produces an ExchangeConfirmInteractor. get() reads a KidsApiService from the
 * stored provider and passes it to the constructor.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class TeacherProfilePresenterFactory
    implements dagger.internal.Factory<ExchangeConfirmInteractor> {
  private final Provider<KidsApiService> mApiServiceProvider;

  public TeacherProfilePresenterFactory(Provider<KidsApiService> mApiServiceProvider) {
    this.mApiServiceProvider = mApiServiceProvider;
  }

  @Override
  public ExchangeConfirmInteractor get() {
    // The provider is queried on every call, and a new interactor results each time.
    return new ExchangeConfirmInteractor(mApiServiceProvider.get());
  }

  public static TeacherProfilePresenterFactory create(
      Provider<KidsApiService> mApiServiceProvider) {
    return new TeacherProfilePresenterFactory(mApiServiceProvider);
  }
}
