/*
 * Dagger factory that builds a RefundManagerInteractor from the KidsApiService supplied by the
 * stored provider.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class TeacherPresenterFactory implements dagger.internal.Factory<RefundManagerInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public TeacherPresenterFactory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RefundManagerInteractor get() {
    // Each call fetches the service again and returns a fresh interactor.
    return new RefundManagerInteractor(apiServiceProvider.get());
  }

  public static TeacherPresenterFactory create(Provider<KidsApiService> apiServiceProvider) {
    return new TeacherPresenterFactory(apiServiceProvider);
  }
}
