/*
 * Dagger factory for AchievementLogicPresenter. get() asks interactorProvider for an
 * AchievementLogicInteractor and wraps it in a new presenter, and AchievementInteractor_Factory
 * can act as that provider.
 */
package com.cyvozo.children.parents.am.modules.accompany.achievement;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AchievementPresenter_Factory implements Factory<AchievementLogicPresenter> {
  private final Provider<AchievementLogicInteractor> interactorProvider;

  public AchievementPresenter_Factory(
      Provider<AchievementLogicInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static AchievementPresenter_Factory create(
      Provider<AchievementLogicInteractor> interactorProvider) {
    return new AchievementPresenter_Factory(interactorProvider);
  }

  @Override
  public AchievementLogicPresenter get() {
    // A fresh presenter is built on each call.
    return new AchievementLogicPresenter(interactorProvider.get());
  }
}
