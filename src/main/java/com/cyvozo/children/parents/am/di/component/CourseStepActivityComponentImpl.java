/*
 * Dagger-style component implementation that injects CourseStepActivity with a presenter built
 * from a new interactor around the KidsApiService exposed by AppComponent. Nothing is cached: each
 * inject call reads the service again and creates a fresh interactor and presenter, so two
 * activities injected by one component do not share a presenter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.modules.ailearning.coursestep.CourseStepActivity;
import com.cyvozo.children.parents.am.modules.ailearning.coursestep.CourseStepInteractor;
import com.cyvozo.children.parents.am.modules.ailearning.coursestep.CourseStepPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.Preconditions;

public final class CourseStepActivityComponentImpl implements CourseStepComponent {
  private AppComponent appComponent;

  private CourseStepActivityComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Throws NullPointerException with the message shown when AppComponent returns no service.
   */
  private CourseStepInteractor interactor() {
    return new CourseStepInteractor(Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  private CourseStepPresenter presenter() {
    return new CourseStepPresenter(interactor());
  }

  /**
   * Only stores AppComponent; no providers are prepared, since interactor and presenter are
   * created on demand.
   */
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  private CourseStepActivity injectCourseStepActivity(CourseStepActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenter());
    return instance;
  }

  @Override
  public void inject(CourseStepActivity courseStepActivity) {
    injectCourseStepActivity(courseStepActivity);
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
     * Fails when appComponent was never set; inject would otherwise dereference a null
     * AppComponent.
     */
    public CourseStepComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName()
            + " must be set");
      }
      return new CourseStepActivityComponentImpl(this);
    }
  }
}
