/*
 * Implements AiCourseDetailListComponent with a provider chain in which the KidsApiService from
 * AppComponent feeds one cached AiCourseDetailListInteractor, which feeds one cached
 * AiCourseDetailListPresenter. The Builder checks that an AppComponent was given, and the
 * constructor runs initialize once to build the chain. inject then places that presenter into an
 * AiCourseDetailListFragment through BaseMvpFragmentMembersInjector, so every fragment injected by
 * one component instance shares the same presenter.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.item.AiCourseDetailListFragment;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.item.AiCourseDetailListInteractor;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.item.AiCourseDetailListInteractor_Factory;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.item.AiCourseDetailListPresenter;
import com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.item.AiCourseDetailListPresenter_Factory;
import com.cyvozo.lib_common.base.ui.BaseMvpFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAiCourseDetailComponent implements AiCourseDetailListComponent {
  private Provider<AiCourseDetailListInteractor> dependencyProvider;

  private AppServiceProvider appServiceProvider;

  private Provider<AiCourseDetailListPresenter> presenterProvider;

  /**
   * Order matters, because the interactor provider must exist before the presenter factory takes
   * it. DoubleCheck makes each provider create its object once and return it on every later get.
   */
  private void initialize(final Builder builder) {
    this.dependencyProvider =
        DoubleCheck.provider(AiCourseDetailListInteractor_Factory.create(this.appServiceProvider = new AppServiceProvider(builder.appComponent)));

    this.presenterProvider =
        DoubleCheck.provider(AiCourseDetailListPresenter_Factory.create(dependencyProvider));
  }

  @Override
  public void inject(AiCourseDetailListFragment aiCourseDetailListFragment) {
    injectAiCourseDetailListFragment(aiCourseDetailListFragment);
  }

  private AiCourseDetailListFragment injectAiCourseDetailListFragment(
      AiCourseDetailListFragment instance) {
    // The first presenterProvider.get() builds the interactor and presenter, and later calls
    // return those same objects.
    BaseMvpFragmentMembersInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static Builder builder() {
    return new Builder();
  }

  private DaggerAiCourseDetailComponent(Builder builder) {

    initialize(builder);
  }

  private static class AppServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    AppServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      // Asks AppComponent on every get, and a null service throws NullPointerException with this
      // message instead of being passed on.
      return Preconditions.checkNotNull(
          appComponent.getServiceProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public AiCourseDetailListComponent build() {
      // AppComponent has no default, so build stops here with IllegalStateException rather than
      // failing later at the first get.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAiCourseDetailComponent(this);
    }
  }
}
