/*
 * Dagger-style component implementation that injects CourseTableListActivity with a
 * CourseTablePresenter and a CourseTableListAdapterImp. The presenter comes from a chain:
 * KidsApiService from AppComponent builds a CourseTableApiImpl, the CourseTableModule exposes it
 * as CourseTableContract.CourseTableApi, and that API builds the presenter. The adapter is
 * supplied by the same module alone. Every provider is wrapped in DoubleCheck, so one component
 * instance builds each object once and reuses it for every activity it injects.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.CourseTableListAdapterImp;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.CourseTableAdapterFactory;
import com.cyvozo.children.parents.am.di.module.CourseTableModule;
import com.cyvozo.children.parents.am.di.module.CourseTableModuleApiFactory;
import com.cyvozo.children.parents.am.modules.coursetable.ui.CourseTableListActivity;
import com.cyvozo.children.parents.am.modules.coursetable.ui.CourseTableListActivity_MembersInjector;
import com.cyvozo.children.parents.course.contract.CourseTableContract;
import com.cyvozo.children.parents.course.impl.CourseTableApiFactory;
import com.cyvozo.children.parents.course.impl.CourseTableApiImpl;
import com.cyvozo.children.parents.schedule.presenter.CourseTablePresenter;
import com.cyvozo.children.parents.schedule.presenter.CourseTablePresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class CourseTableListActivityComponentImpl implements CourseTableListComponent {
  private AppComponentProvider appComponentProvider;

  private Provider<CourseTableApiImpl> courseTableApiImplProvider;

  private Provider<CourseTableContract.CourseTableApi> courseTableApiProvider;

  private Provider<CourseTablePresenter> presenterProvider;

  private Provider<CourseTableListAdapterImp> adapterProvider;

  private CourseTableListActivityComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appComponentProvider = new AppComponentProvider(builder.appComponent);
    // Each assignment below uses the provider assigned just before it, so this order must be kept.
    this.courseTableApiImplProvider =
        DoubleCheck.provider(CourseTableApiFactory.create(appComponentProvider));
    // builder.module is set by build, either the caller's module or a default CourseTableModule,
    // so it is never null here.
    this.courseTableApiProvider =
        DoubleCheck.provider(CourseTableModuleApiFactory.create(builder.module, courseTableApiImplProvider));
    this.presenterProvider =
        DoubleCheck.provider(CourseTablePresenterFactory.create(courseTableApiProvider));
    // Depends only on the module, not on AppComponent, so the adapter can be created without the
    // service.
    this.adapterProvider =
        DoubleCheck.provider(CourseTableAdapterFactory.create(builder.module));
  }

  /**
   * Sets the presenter through the base injector first, then the adapter through the activity's
   * own injector; the two values do not depend on each other.
   */
  private CourseTableListActivity injectCourseTableListActivity2(CourseTableListActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    CourseTableListActivity_MembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }

  @Override
  public void injectCourseTableListActivity(CourseTableListActivity courseTableListActivity) {
    injectCourseTableListActivity2(courseTableListActivity);
  }

  public static final class Builder {
    private CourseTableModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public CourseTableListComponent build() {
      // A missing module is replaced with a default CourseTableModule, but a missing AppComponent
      // cannot be defaulted and fails.
      if (module == null) {
        this.module = new CourseTableModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName()
            + " must be set");
      }
      return new CourseTableListActivityComponentImpl(this);
    }

    /**
     * Optional; overrides the default module that build would otherwise create.
     */
    public Builder courseTableListModule(CourseTableModule courseTableListModule) {
      this.module = Preconditions.checkNotNull(courseTableListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class AppComponentProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppComponentProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
