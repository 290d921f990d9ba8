/*
 * Supplies a LatelyCourseActivity with a LessonListPresenter and a LatelyCourseAdapter. initialize
 * links memoized providers in order: SessionProvider reads the API service from AppComponent,
 * LessonApiImpl is built on it, the FeedbackModule2 factory exposes that implementation as
 * LessonContract.LessonApi, and the presenter is built on the LessonApi. The adapter provider
 * stands alone. Each of these providers is wrapped in DoubleCheck, so one component instance gives
 * the same presenter and adapter to every injection.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.LatelyCourseAdapter;
import com.cyvozo.children.parents.am.adapter.LatelyCourseAdapterFactory;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.CourseTablePresenterFactory;
import com.cyvozo.children.parents.am.di.module.FeedbackModule2;
import com.cyvozo.children.parents.am.modules.coursetable.ui.LatelyCourseActivity;
import com.cyvozo.children.parents.am.modules.coursetable.ui.LatelyCourseActivityMembersInjector;
import com.cyvozo.children.parents.course.contract.LessonContract;
import com.cyvozo.children.parents.course.impl.LessonApiFactory;
import com.cyvozo.children.parents.course.impl.LessonApiImpl;
import com.cyvozo.children.parents.schedule.presenter.LessonListPresenter;
import com.cyvozo.children.parents.schedule.presenter.LessonListPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLatelyCourseComponent implements LatelyCourseComponent {
  private SessionProvider sessionProvider;

  private Provider<LessonApiImpl> lessonApiImplProvider;

  private Provider<LessonContract.LessonApi> lessonApiProvider;

  private Provider<LessonListPresenter> lessonListPresenterProvider;

  private Provider<LatelyCourseAdapter> adapterProvider;

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.sessionProvider = new SessionProvider(builder.appComponent);
    // Order matters here. Each create call receives the current value of a provider field, so a
    // consumer placed before its dependency would capture null.
    this.lessonApiImplProvider = DoubleCheck.provider(LessonApiFactory.create(sessionProvider));
    this.lessonApiProvider =
        DoubleCheck.provider(CourseTablePresenterFactory.create(builder.latelyCourseModule, lessonApiImplProvider));
    this.lessonListPresenterProvider =
        DoubleCheck.provider(LessonListPresenterFactory.create(lessonApiProvider));
    // Uses the factory from getInstance(), which takes neither module nor service. DoubleCheck
    // still makes the adapter a single object per component.
    this.adapterProvider = DoubleCheck.provider(LatelyCourseAdapterFactory.getInstance());
  }

  private LatelyCourseActivity injectLatelyCourseActivity(LatelyCourseActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, lessonListPresenterProvider.get());
    LatelyCourseActivityMembersInjector.injectMAdapter(instance, adapterProvider.get());
    return instance;
  }

  @Override
  public void inject(LatelyCourseActivity mActivity) {
    injectLatelyCourseActivity(mActivity);
  }

  private DaggerLatelyCourseComponent(Builder builder) {
    initialize(builder);
  }

  public static final class Builder {
    private FeedbackModule2 latelyCourseModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder latelyCourseModule(FeedbackModule2 latelyCourseModule) {
      this.latelyCourseModule = Preconditions.checkNotNull(latelyCourseModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Unlike appComponent, the module is optional. If it was never set, a default FeedbackModule2
     * is created so that initialize always has one.
     */
    public LatelyCourseComponent build() {
      if (latelyCourseModule == null) {
        this.latelyCourseModule = new FeedbackModule2();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLatelyCourseComponent(this);
    }
  }

  /**
   * A non-caching bridge from AppComponent to Provider<KidsApiService>. Every get() re-reads the
   * service and throws a NullPointerException on null, leaving caching to the DoubleCheck
   * providers built on top of it.
   */
  private static class SessionProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
