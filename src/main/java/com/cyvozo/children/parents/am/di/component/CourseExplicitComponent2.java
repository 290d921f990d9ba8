/*
 * Hand-written component that fills a CourseExplicitFragment with a list presenter and an adapter.
 * The Builder requires an AppComponent, whose API service feeds a CourseExplicitPresenter, which
 * in turn feeds a CourseExplicitListPresenter. Both presenters are cached by DoubleCheck per
 * component instance, so repeated inject calls on one component share them.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.CourseExplicitAdapter;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.my.ui.CourseExplicitFragment;
import com.cyvozo.children.parents.am.modules.my.ui.CourseExplicitFragment_MembersInjector;
import com.cyvozo.children.parents.am.interactor.CourseExplicitPresenter;
import com.cyvozo.children.parents.am.interactor.CourseExplicitPresenterFactory;
import com.cyvozo.children.parents.am.presenter2.CourseExplicitListPresenter;
import com.cyvozo.children.parents.am.presenter2.CourseExplicitListPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseExplicitComponent2 implements CourseExplicitFragmentComponent {
  private ServiceProvider dependencyProvider;

  private Provider<CourseExplicitPresenter> courseExplicitPresenterProvider;

  private Provider<CourseExplicitListPresenter> presenterProvider;

  private CourseExplicitComponent2(Builder builder) {

    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {


    this.dependencyProvider = new ServiceProvider(builder.appComponent);

    this.courseExplicitPresenterProvider =
        DoubleCheck.provider(
            CourseExplicitPresenterFactory.create(dependencyProvider));

    // Assigned after courseExplicitPresenterProvider because the factory keeps that provider
    // reference; reversing the two assignments would pass it null.
    this.presenterProvider =
        DoubleCheck.provider(
            CourseExplicitListPresenterFactory.create(courseExplicitPresenterProvider));
  }

  @Override
  public void inject(CourseExplicitFragment fragment) {
    injectCourseExplicitFragment(fragment);
  }

  private CourseExplicitFragment injectCourseExplicitFragment(CourseExplicitFragment instance) {
    // The presenter goes in through the base LCE fragment injector, while the adapter is set
    // through the fragment's own injector.
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance,
        presenterProvider.get());
    // Unlike the presenter, the adapter is not cached: each inject call creates a new
    // CourseExplicitAdapter, so two fragments injected from one component get separate adapters
    // but a shared presenter.
    CourseExplicitFragment_MembersInjector.injectAdapter(instance, new CourseExplicitAdapter());
    return instance;
  }

  private static class ServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      // Turns a null service from AppComponent into an immediate NullPointerException with this
      // message.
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

    public CourseExplicitFragmentComponent build() {
      // A missing AppComponent is reported here as IllegalStateException; a null argument to
      // setAppComponent fails earlier.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new CourseExplicitComponent2(this);
    }
  }
}
