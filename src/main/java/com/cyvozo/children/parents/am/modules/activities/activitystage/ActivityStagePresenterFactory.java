/*
 * Builds ActivityStagePresenter instances, each wrapped around an ActivityStageInteractor obtained
 * from the provider given at construction.
 */
package com.cyvozo.children.parents.am.modules.activities.activitystage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityStagePresenterFactory implements Factory<ActivityStagePresenter> {
  private final Provider<ActivityStageInteractor> mInteractorProvider;

  public ActivityStagePresenterFactory(Provider<ActivityStageInteractor> mInteractorProvider) {
    this.mInteractorProvider = mInteractorProvider;
  }

  public static ActivityStagePresenterFactory create(
      Provider<ActivityStageInteractor> mInteractorProvider) {
    return new ActivityStagePresenterFactory(mInteractorProvider);
  }

  @Override
  public ActivityStagePresenter get() {
    // The interactor is fetched inside get(), so it is resolved for each new presenter rather than
    // when the factory is made.
    return new ActivityStagePresenter(mInteractorProvider.get());
  }
}
