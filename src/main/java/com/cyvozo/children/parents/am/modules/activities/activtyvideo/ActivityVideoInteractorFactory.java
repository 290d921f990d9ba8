/*
 * Produces ActivityVideoInteractor objects, each constructed with a KidsApiService drawn from the
 * stored provider when get() runs.
 */
package com.cyvozo.children.parents.am.modules.activities.activtyvideo;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ActivityVideoInteractorFactory implements Factory<ActivityVideoInteractor> {
  private final Provider<KidsApiService> mApiServiceProvider;

  public ActivityVideoInteractorFactory(Provider<KidsApiService> mApiServiceProvider) {
    this.mApiServiceProvider = mApiServiceProvider;
  }

  public static ActivityVideoInteractorFactory create(
      Provider<KidsApiService> mApiServiceProvider) {
    return new ActivityVideoInteractorFactory(mApiServiceProvider);
  }

  @Override
  public ActivityVideoInteractor get() {
    // Each get() returns a distinct interactor; any reuse has to come from scoping outside this
    // factory.
    return new ActivityVideoInteractor(mApiServiceProvider.get());
  }
}
