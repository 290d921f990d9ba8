/*
 * Implements AiCourseListActivityComponent. The KidsApiService from AppComponent feeds one cached
 * AiHasCourseRepository, which together with an AiAdapterModule feeds one cached interactor and
 * then one cached presenter. The same module separately yields one cached AiHasBoughtHAdapter and
 * one cached AiMoreCourseAdapter. The Builder needs an AppComponent and makes a fresh
 * AiAdapterModule if none is set, and inject hands the presenter and both adapters to an
 * AiCourseListActivity.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.AiHasBoughtHAdapter;
import com.cyvozo.children.parents.am.adapter.AiMoreCourseAdapter;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.AiAdapterModule;
import com.cyvozo.children.parents.am.di.module.AiHasBoughtHAdapterFactory;
import com.cyvozo.children.parents.am.di.module.AiMoreCourseAdapterFactory;
import com.cyvozo.children.parents.am.di.module.CourseInteractorFactory;
import com.cyvozo.children.parents.aiclass.contract.AiHasCourseContract.AiHasCourseInteractor;
import com.cyvozo.children.parents.am.repository.AiHasCourseRepository;
import com.cyvozo.children.parents.am.repository.AiHasCourseRepositoryFactory;
import com.cyvozo.children.parents.ai.courseware.presenter.AiHasCoursePresenter;
import com.cyvozo.children.parents.ai.courseware.presenter.AiHasCoursePresenterFactory;
import com.cyvozo.children.parents.am.modules.aiclass.ui.AiCourseListActivity;
import com.cyvozo.children.parents.am.modules.aiclass.ui.AiCourseListActivityInjector;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Field names do not follow the types: presenterProvider holds the AiHasCoursePresenter and
 * interactorProvider holds the AiHasCourseInteractor.
 */
public final class DaggerAiCourseListComponent implements AiCourseListActivityComponent {
  /**
   * Cached AiHasCourseRepository that the interactor is built from.
   */
  private Provider<AiHasCourseRepository> dependencyProvider;

  private AppServiceProvider appServiceProvider;

  private Provider<AiHasCoursePresenter> presenterProvider;

  private Provider<AiHasCourseInteractor> interactorProvider;

  private Provider<AiHasBoughtHAdapter> hasBoughtAdapterProvider;

  private Provider<AiMoreCourseAdapter> moreCourseAdapterProvider;

  private void initialize(final Builder builder) {
    // This is built first because the interactor factory in the next statement reads
    // dependencyProvider, and reordering would pass that factory a null provider.
    this.dependencyProvider =
        DoubleCheck.provider(AiHasCourseRepositoryFactory.create(appServiceProvider = new AppServiceProvider(builder.appComponent)));

    // interactorProvider is built and stored inside this call. It uses the module and
    // dependencyProvider, and the presenter is built on top of it.
    this.presenterProvider =
        DoubleCheck.provider(AiHasCoursePresenterFactory.create(interactorProvider = DoubleCheck.provider(CourseInteractorFactory.create(builder.aiCourseListModule,
        dependencyProvider))));

    // The two adapter providers depend only on the module and not on the service, so their order
    // relative to the presenter does not matter.
    this.hasBoughtAdapterProvider =
        DoubleCheck.provider(AiHasBoughtHAdapterFactory.create(builder.aiCourseListModule));

    this.moreCourseAdapterProvider =
        DoubleCheck.provider(AiMoreCourseAdapterFactory.create(builder.aiCourseListModule));
  }

  @Override
  public void inject(AiCourseListActivity aiCourseListActivity) {
    injectAiCourseListActivity(aiCourseListActivity);
  }

  private AiCourseListActivity injectAiCourseListActivity(AiCourseListActivity instance) {
    // The presenter goes in through the LCE activity base injector and the two adapters through
    // AiCourseListActivityInjector. Each get returns the same object on every call for this
    // component.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    AiCourseListActivityInjector.injectHasBoughtAdapter(instance, hasBoughtAdapterProvider.get());
    AiCourseListActivityInjector.injectMoreCourseAdapter(instance, moreCourseAdapterProvider.get());
    return instance;
  }

  public static Builder builder() {
    return new Builder();
  }

  private DaggerAiCourseListComponent(Builder builder) {

    initialize(builder);
  }

  private static class AppServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      // Looks up the service on each get and throws NullPointerException with this message if
      // AppComponent returns null.
      return Preconditions.checkNotNull(
          appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private AiAdapterModule aiCourseListModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Rejects null at once through checkNotNull, so build can tell an unset module from a set one.
     */
    public Builder setAiCourseListModule(AiAdapterModule aiCourseListModule) {
      this.aiCourseListModule = Preconditions.checkNotNull(aiCourseListModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public AiCourseListActivityComponent build() {
      // The module is optional, and a missing one is replaced with a new AiAdapterModule, whereas
      // a missing AppComponent is an error.
      if (aiCourseListModule == null) {
        this.aiCourseListModule = new AiAdapterModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAiCourseListComponent(this);
    }
  }
}
