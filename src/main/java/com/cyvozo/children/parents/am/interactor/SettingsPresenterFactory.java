/*
 * Dagger factory that constructs a CourseExplicitActivityInteractor. It keeps a KidsApiService
 * provider and passes its value in on each get().
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class SettingsPresenterFactory implements dagger.internal.Factory<CourseExplicitActivityInteractor> {
  private final Provider<KidsApiService> mApiServiceProvider;

  public SettingsPresenterFactory(Provider<KidsApiService> mApiServiceProvider) {
    this.mApiServiceProvider = mApiServiceProvider;
  }

  @Override
  public CourseExplicitActivityInteractor get() {
    // Nothing is cached, so repeated calls return separate interactors.
    return new CourseExplicitActivityInteractor(mApiServiceProvider.get());
  }

  public static SettingsPresenterFactory create(Provider<KidsApiService> mApiServiceProvider) {
    return new SettingsPresenterFactory(mApiServiceProvider);
  }
}
