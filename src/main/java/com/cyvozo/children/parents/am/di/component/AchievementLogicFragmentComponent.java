/*
 * Supplies an AchievementLogicFragment with an AchievementLogicPresenter that sits on an
 * AchievementLogicInteractor built from the AppComponent's service. Once the Builder has been
 * given an AppComponent and built, each inject call creates a new interactor and presenter and
 * passes the presenter through BaseMvpFragmentMembersInjector. No instance is shared between
 * calls.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.accompany.achievement.AchievementLogicFragment;
import com.cyvozo.children.parents.am.modules.accompany.achievement.AchievementLogicInteractor;
import com.cyvozo.children.parents.am.modules.accompany.achievement.AchievementLogicPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.internal.Preconditions;

public final class AchievementLogicFragmentComponent implements AchievementLogicComponent {
  private AppComponent appComponent;

  private AchievementLogicFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Calls getServiceProvider each time it runs; a null there stops injection with a
   * NullPointerException carrying the message below.
   */
  @SuppressWarnings("unchecked")
  private AchievementLogicInteractor provideAchievementApi() {
    return new AchievementLogicInteractor(
        Preconditions.checkNotNull(
            appComponent.getServiceProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the interactor first and then the presenter on top of it, so the presenter always
   * receives a newly constructed interactor.
   */
  @SuppressWarnings("unchecked")
  private AchievementLogicPresenter provideAchievementPresenter() {
    return new AchievementLogicPresenter(provideAchievementApi());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  /**
   * Returns the same instance it was given; inject ignores the return value.
   */
  @SuppressWarnings("unchecked")
  private AchievementLogicFragment injectAchievementLogicFragmentMembers(
      AchievementLogicFragment instance) {
    BaseMvpFragmentMembersInjector.injectPresenter(instance, provideAchievementPresenter());
    return instance;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void inject(AchievementLogicFragment achievementLogicFragment) {
    injectAchievementLogicFragmentMembers(achievementLogicFragment);
  }

  /**
   * Holds the AppComponent until build(). One Builder can build several components, and each of
   * them reads that same AppComponent.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    @SuppressWarnings("unchecked")
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException when appComponent was never called. appComponent rejects
     * null up front.
     */
    @SuppressWarnings("unchecked")
    public AchievementLogicComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new AchievementLogicFragmentComponent(this);
    }
  }
}
