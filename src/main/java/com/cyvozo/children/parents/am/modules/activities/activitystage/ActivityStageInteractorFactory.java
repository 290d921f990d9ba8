/*
 * Creates an ActivityStageInteractor on demand, giving it a KidsApiService taken from the stored
 * provider at the moment get() runs.
 */
package com.cyvozo.children.parents.am.modules.activities.activitystage;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class ActivityStageInteractorFactory implements Factory<ActivityStageInteractor> {
  private final Provider<KidsApiService> mApiServiceProvider;

  public ActivityStageInteractorFactory(Provider<KidsApiService> mApiServiceProvider) {
    this.mApiServiceProvider = mApiServiceProvider;
  }

  public static ActivityStageInteractorFactory create(
      Provider<KidsApiService> mApiServiceProvider) {
    return new ActivityStageInteractorFactory(mApiServiceProvider);
  }

  @Override
  public ActivityStageInteractor get() {
    // Each get() builds a new interactor; this factory keeps no cached instance.
    return new ActivityStageInteractor(mApiServiceProvider.get());
  }
}
