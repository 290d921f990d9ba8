/*
 * Injects a ChangeCourseActivity with a CourseFilterPresenter and a ChangeCourseAdapter.
 * initialize chains providers: a ServiceProvider reads the service from the AppComponent,
 * FilterApiFactory turns it into a FilterApiImpl, HomeContractFactory combines that with the
 * ContractModule into a FilterApi, and CourseFilterPresenterFactory builds the presenter on it.
 * Every link is wrapped in DoubleCheck, so each object is made once per component and reused by
 * every inject call.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.ChangeCourseAdapter;
import com.cyvozo.children.parents.am.adapter.ChangeCourseAdapterFactory;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.ContractModule;
import com.cyvozo.children.parents.am.di.module.HomeContractFactory;
import com.cyvozo.children.parents.am.modules.coursetable.ui.ChangeCourseActivity;
import com.cyvozo.children.parents.am.modules.coursetable.ui.ChangeCourseActivity_MembersInjector;
import com.cyvozo.children.parents.course.contract.CourseFilterContract.FilterApi;
import com.cyvozo.children.parents.course.impl.FilterApiFactory;
import com.cyvozo.children.parents.course.impl.FilterApiImpl;
import com.cyvozo.children.parents.schedule.presenter.CourseFilterPresenter;
import com.cyvozo.children.parents.schedule.presenter.CourseFilterPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChangeCourseActivityComponent implements ChangeCourseComponent {
  private ServiceProvider serviceProvider;

  private Provider<FilterApiImpl> repositoryProvider;

  private Provider<FilterApi> filterApiProvider;

  private Provider<CourseFilterPresenter> presenterProvider;

  private Provider<ChangeCourseAdapter> adapterProvider;

  private ChangeCourseActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each provider below takes the field assigned just before it, so this order must stay. Moving
    // an assignment up would hand a still-null field to its factory.
    this.serviceProvider = new ServiceProvider(builder.appComponent);

    this.repositoryProvider =
        DoubleCheck.provider(
            FilterApiFactory.create(
                serviceProvider));

    // The module comes from the Builder, which substitutes a new ContractModule when none was set,
    // so it is not null here.
    this.filterApiProvider =
        DoubleCheck.provider(
            HomeContractFactory.create(
                builder.changeCourseModule,
                repositoryProvider));

    this.presenterProvider =
        DoubleCheck.provider(
            CourseFilterPresenterFactory.create(
                filterApiProvider));

    // Also cached, so every activity injected by this component gets the same adapter instance.
    this.adapterProvider =
        DoubleCheck.provider(
            ChangeCourseAdapterFactory.getInstance());
  }

  @SuppressWarnings("unchecked")
  private ChangeCourseActivity injectChangeCourseActivityMembers(ChangeCourseActivity instance) {
    // Both get() calls return the cached objects, so two activities injected by one component
    // share a presenter and an adapter.
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    ChangeCourseActivity_MembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void inject(ChangeCourseActivity activity) {
    injectChangeCourseActivityMembers(activity);
  }

  public static final class Builder {
    private ContractModule changeCourseModule;

    private AppComponent appComponent;

    private Builder() {}

    @SuppressWarnings("unchecked")
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Builder setChangeCourseModule(ContractModule changeCourseModule) {
      this.changeCourseModule = Preconditions.checkNotNull(changeCourseModule);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ChangeCourseComponent build() {
      // Example: builder().setAppComponent(app).build() runs with a fresh ContractModule, while
      // builder().build() still throws the IllegalStateException below.
      if (changeCourseModule == null) {
        this.changeCourseModule = new ContractModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ChangeCourseActivityComponent(this);
    }
  }

  /**
   * Bridges the AppComponent into the Provider form the factories expect. It reads the service on
   * every get() and does not cache it, leaving caching to the DoubleCheck wrappers above.
   */
  private static class ServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @SuppressWarnings("unchecked")
    @Override
    public KidsApiService get() {
      return Preconditions.checkNotNull(
          appComponent.getServiceProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
