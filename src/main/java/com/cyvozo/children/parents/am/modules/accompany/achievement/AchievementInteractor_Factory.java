/*
 * Dagger factory that builds a new AchievementLogicInteractor on every get(), passing the
 * KidsApiService taken from its provider at that moment. The static create() builds the same
 * factory as the constructor.
 */
package com.cyvozo.children.parents.am.modules.accompany.achievement;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class AchievementInteractor_Factory implements Factory<AchievementLogicInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public AchievementInteractor_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static AchievementInteractor_Factory create(
      Provider<KidsApiService> apiServiceProvider) {
    return new AchievementInteractor_Factory(apiServiceProvider);
  }

  @Override
  public AchievementLogicInteractor get() {
    // This factory keeps no instance, so each call yields a separate interactor.
    return new AchievementLogicInteractor(apiServiceProvider.get());
  }
}
