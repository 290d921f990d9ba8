/*
 * Hands a FruitExchangeSettingActivity a FruitExchangeSettingPresenter built on a
 * FruitExchangeSettingInteractor, which wraps the service obtained from an AppComponent. After
 * setAppComponent and build(), each inject call creates a fresh interactor and presenter and
 * passes the presenter through BaseMvpActivityMembersInjector, so activities never share one.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.my.ui.FruitExchangeSettingActivity;
import com.cyvozo.children.parents.am.interactor.FruitExchangeSettingInteractor;
import com.cyvozo.children.parents.am.presenter2.FruitExchangeSettingPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.Preconditions;

public final class FruitExchangeSettingActivityComponent implements FruitExchangeSettingComponent {
  private AppComponent appComponent;

  private FruitExchangeSettingActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Queries the AppComponent for the service on each call; a null return throws a
   * NullPointerException with the message below.
   */
  @SuppressWarnings("unchecked")
  private FruitExchangeSettingInteractor provideFruitExchangeApi() {
    return new FruitExchangeSettingInteractor(
        Preconditions.checkNotNull(
            appComponent.getServiceProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Calls provideFruitExchangeApi each time, so every presenter gets its own interactor.
   */
  @SuppressWarnings("unchecked")
  private FruitExchangeSettingPresenter provideFruitExchangePresenter() {
    return new FruitExchangeSettingPresenter(provideFruitExchangeApi());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  @SuppressWarnings("unchecked")
  private FruitExchangeSettingActivity injectFruitExchangeSettingActivityMembers(
      FruitExchangeSettingActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, provideFruitExchangePresenter());
    return instance;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void inject(FruitExchangeSettingActivity fruitExchangeSettingActivity) {
    injectFruitExchangeSettingActivityMembers(fruitExchangeSettingActivity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    @SuppressWarnings("unchecked")
    public Builder setAppComponent(AppComponent appComponent) {
      // Throws a NullPointerException at once on null, so build() only needs to catch an
      // AppComponent that was never set.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @SuppressWarnings("unchecked")
    public FruitExchangeSettingComponent build() {
      // Example: builder().build() alone throws an IllegalStateException whose message is
      // AppComponent's canonical name followed by must be set.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new FruitExchangeSettingActivityComponent(this);
    }
  }
}
