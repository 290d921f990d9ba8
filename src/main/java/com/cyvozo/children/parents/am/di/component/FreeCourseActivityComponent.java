/*
 * Builds a FreeCoursePresenter on top of a FreeCourseInteractor for each FreeCourseActivity that
 * is injected. The Builder must get an AppComponent through setAppComponent before build(). Each
 * inject call then fetches the service, wraps it, and stores the presenter through
 * BaseMvpActivityMembersInjector, with nothing cached between calls.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.main.ui.FreeCourseActivity;
import com.cyvozo.children.parents.am.modules.main.model.FreeCourseInteractor;
import com.cyvozo.children.parents.am.home.presenter.FreeCoursePresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.Preconditions;

/**
 * Supplies FreeCourseActivity with a FreeCoursePresenter built on the service from the
 * AppComponent.
 */
public final class FreeCourseActivityComponent implements FreeCourseComponent {
  /**
   * Assigned once in initialize and read on every inject call.
   */
  private AppComponent appComponent;

  private FreeCourseActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The service is requested on every call; if getServiceProvider returns null, a
   * NullPointerException with the message below stops injection.
   */
  @SuppressWarnings("unchecked")
  private FreeCourseInteractor provideFreeCourseApi() {
    return new FreeCourseInteractor(
        Preconditions.checkNotNull(
            appComponent.getServiceProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private FreeCoursePresenter provideFreeCoursePresenter() {
    return new FreeCoursePresenter(provideFreeCourseApi());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  /**
   * Injecting two activities creates two presenters and two interactors, since neither provide
   * method keeps its result.
   */
  @SuppressWarnings("unchecked")
  private FreeCourseActivity injectFreeCourseActivityMembers(FreeCourseActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, provideFreeCoursePresenter());
    return instance;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void inject(FreeCourseActivity activity) {
    injectFreeCourseActivityMembers(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    @SuppressWarnings("unchecked")
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @SuppressWarnings("unchecked")
    public FreeCourseComponent build() {
      // Hit only when setAppComponent was skipped; a null argument would already have failed
      // inside that setter.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new FreeCourseActivityComponent(this);
    }
  }
}
