/*
 * Dagger-style component implementation that injects MakeUpCourseActivity with a
 * CachedCourseFilterPresenter and a MakeUpCourseAdapter. The presenter sits at the end of a chain:
 * the KidsApiService from AppComponent builds a FilterListApiImpl, FragmentPresenterFactory and
 * ProvidesModule4 turn it into a FilterListContract.FilterListApi, and that API builds the
 * presenter. The adapter comes from MakeUpCourseAdapterFactory.getInstance with no inputs.
 * DoubleCheck wraps every link, so one component instance shares one presenter and one adapter
 * across all activities it injects.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.adapter.MakeUpCourseAdapter;
import com.cyvozo.children.parents.am.adapter.MakeUpCourseAdapterFactory;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.FragmentPresenterFactory;
import com.cyvozo.children.parents.am.di.module.ProvidesModule4;
import com.cyvozo.children.parents.am.modules.coursetable.ui.MakeUpCourseActivity;
import com.cyvozo.children.parents.am.modules.coursetable.ui.MakeUpCourseActivityMembersInjector;
import com.cyvozo.children.parents.course.contract.FilterListContract;
import com.cyvozo.children.parents.course.impl.FilterListApiFactory;
import com.cyvozo.children.parents.course.impl.FilterListApiImpl;
import com.cyvozo.children.parents.schedule.presenter.CachedCourseFilterPresenter;
import com.cyvozo.children.parents.schedule.presenter.CachedCourseFilterPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class MakeUpCourseActivityComponentImpl implements MakeUpCourseComponent {
  private AppComponentProvider appComponentProvider;

  private Provider<FilterListApiImpl> filterListApiImplProvider;

  private Provider<FilterListContract.FilterListApi> filterListApiProvider;

  private Provider<CachedCourseFilterPresenter> presenterProvider;

  private Provider<MakeUpCourseAdapter> adapterProvider;

  private MakeUpCourseActivityComponentImpl(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appComponentProvider = new AppComponentProvider(builder.appComponent);
    // Must stay above filterListApiProvider, which is created from this provider.
    this.filterListApiImplProvider =
        DoubleCheck.provider(FilterListApiFactory.create(appComponentProvider));
    // builder.module is never null here, because build supplies a default ProvidesModule4.
    this.filterListApiProvider =
        DoubleCheck.provider(FragmentPresenterFactory.create(builder.module, filterListApiImplProvider));
    // Built from the FilterListApi provider, so it must follow that assignment.
    this.presenterProvider =
        DoubleCheck.provider(CachedCourseFilterPresenterFactory.create(filterListApiProvider));
    // Needs neither AppComponent nor the module; DoubleCheck still limits it to one adapter per
    // component instance.
    this.adapterProvider =
        DoubleCheck.provider(MakeUpCourseAdapterFactory.getInstance());
  }

  /**
   * The presenter is injected before the adapter; if building the presenter throws, the adapter is
   * never set.
   */
  private MakeUpCourseActivity injectMakeUpCourseActivity(MakeUpCourseActivity instance) {
    BaseMvpLceActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    MakeUpCourseActivityMembersInjector.injectMAdapter(instance, adapterProvider.get());
    return instance;
  }

  @Override
  public void inject(MakeUpCourseActivity makeUpCourseActivity) {
    injectMakeUpCourseActivity(makeUpCourseActivity);
  }

  public static final class Builder {
    private ProvidesModule4 module;

    private AppComponent appComponent;

    private Builder() {
    }

    public MakeUpCourseComponent build() {
      // An omitted module is defaulted before the AppComponent check; only AppComponent is
      // mandatory.
      if (module == null) {
        this.module = new ProvidesModule4();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName()
            + " must be set");
      }
      return new MakeUpCourseActivityComponentImpl(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Rejects null with NullPointerException; call it only to replace the default ProvidesModule4.
     */
    public Builder makeUpCourseModule(ProvidesModule4 makeUpCourseModule) {
      this.module = Preconditions.checkNotNull(makeUpCourseModule);
      return this;
    }
  }

  /**
   * Exposes AppComponent.getServiceProvider as a Provider; a null service throws
   * NullPointerException when the chain is first resolved.
   */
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
