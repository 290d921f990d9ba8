/*
 * Hand-written component that gives CourseOtherActivity its presenter. The AppComponent's API
 * service feeds the interactor-package CourseOtherPresenter, which the presenter2-package
 * CourseOtherPresenter wraps, and DoubleCheck caches both per component. Only setAppComponent is
 * required before build.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.my.ui.CourseOtherActivity;
import com.cyvozo.children.parents.am.presenter2.CourseOtherPresenter;
import com.cyvozo.children.parents.am.interactor.CourseOtherPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseOtherComponent implements CourseOtherComponent2 {
  private ServiceProvider dependencyProvider;

  /**
   * Fully qualified because the imported CourseOtherPresenter is the presenter2 class; this field
   * holds the interactor-package type that shares the simple name.
   */
  private Provider<com.cyvozo.children.parents.am.interactor.CourseOtherPresenter> courseOtherModelProvider;

  private Provider<CourseOtherPresenter> courseOtherPresenterProvider;

  private CourseOtherComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {


    this.dependencyProvider = new ServiceProvider(builder.appComponent);

    this.courseOtherModelProvider =
        DoubleCheck.provider(
            CourseOtherPresenterFactory.create(dependencyProvider));

    // Built with a lambda instead of a generated factory; the lambda reads
    // courseOtherModelProvider only when it is first called, and DoubleCheck makes the constructor
    // run once per component.
    this.courseOtherPresenterProvider =
        DoubleCheck.provider((Provider<CourseOtherPresenter>) () -> new CourseOtherPresenter(courseOtherModelProvider.get()));
  }

  @Override
  public void inject(CourseOtherActivity activity) {
    injectCourseOtherActivity(activity);
  }

  private CourseOtherActivity injectCourseOtherActivity(CourseOtherActivity instance) {
    // Every inject call on this component passes the same cached presenter instance.
    BaseMvpActivityMembersInjector.injectPresenter(instance, courseOtherPresenterProvider.get());
    return instance;
  }

  private static class ServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(
          appComponent.getServiceProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CourseOtherComponent2 build() {
      // Throws IllegalStateException if setAppComponent was skipped; there are no other required
      // inputs.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new CourseOtherComponent(this);
    }
  }
}
