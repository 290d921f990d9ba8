/*
 * Dagger-style component implementation that injects ManualRefreshGrayFragment with a presenter.
 * There is no caching: each inject reads KidsApiService from AppComponent and wraps it in a new
 * ManualRefreshGrayInteractor and a new ManualRefreshGrayPresenter, so every fragment gets its own
 * presenter even from one component.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.video.classroom.manualrefresh.ManualRefreshGrayFragment;
import com.cyvozo.children.parents.am.modules.video.classroom.manualrefresh.ManualRefreshGrayInteractor;
import com.cyvozo.children.parents.am.modules.video.classroom.manualrefresh.ManualRefreshGrayPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.internal.Preconditions;

public final class ManualRefreshGrayFragmentComponentImpl implements ManualRefreshGrayComponent {
  private AppComponent appComponent;

  private ManualRefreshGrayFragmentComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fails with NullPointerException and the message shown if AppComponent returns no service,
   * before any interactor is made.
   */
  private ManualRefreshGrayInteractor interactor() {
    return new ManualRefreshGrayInteractor(Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  private ManualRefreshGrayPresenter presenter() {
    return new ManualRefreshGrayPresenter(interactor());
  }

  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  /**
   * A presenter is created per call here, so injecting the same fragment twice hands it a second,
   * distinct presenter.
   */
  private ManualRefreshGrayFragment injectManualRefreshGrayFragment(ManualRefreshGrayFragment instance) {
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenter());
    return instance;
  }

  @Override
  public void inject(ManualRefreshGrayFragment manualRefreshGrayFragment) {
    injectManualRefreshGrayFragment(manualRefreshGrayFragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Only AppComponent is required; without it build throws IllegalStateException naming
     * AppComponent's class.
     */
    public ManualRefreshGrayComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName()
            + " must be set");
      }
      return new ManualRefreshGrayFragmentComponentImpl(this);
    }
  }
}
