/*
 * Injects a FractionTaskViewPagerFragment with a FractionTaskViewPagerPresenter. initialize links
 * three providers: a ServiceProvider that reads the service from the AppComponent,
 * ViewModelFactory2 that builds the FractionTaskViewPagerInteractor from it, and
 * HistoryPresenterFactory that builds the presenter from the interactor. The last two are wrapped
 * in DoubleCheck, so one interactor and one presenter are made per component and shared by every
 * inject call.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.FractionTaskFragmentModule;
import com.cyvozo.children.parents.am.modules.accompany.ui.FractionTaskViewPagerFragment;
import com.cyvozo.children.parents.am.model.FractionTaskViewPagerInteractor;
import com.cyvozo.children.parents.am.model.ViewModelFactory2;
import com.cyvozo.children.parents.am.address.presenter.factory.FractionTaskViewPagerPresenter;
import com.cyvozo.children.parents.am.address.presenter.factory.HistoryPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FractionTaskViewPagerComponent implements FractionTaskFragmentComponent {
  private ServiceProvider serviceProvider;

  private Provider<FractionTaskViewPagerInteractor> repositoryProvider;

  private Provider<FractionTaskViewPagerPresenter> fractionTaskPresenterProvider;

  private FractionTaskViewPagerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Must be assigned before the repository provider, and that one before the presenter provider,
    // since each factory receives the field set just above it.
    this.serviceProvider = new ServiceProvider(builder.appComponent);

    this.repositoryProvider =
        DoubleCheck.provider(
            ViewModelFactory2.create(
                serviceProvider));

    this.fractionTaskPresenterProvider =
        DoubleCheck.provider(
            HistoryPresenterFactory.create(
                repositoryProvider));
  }

  @SuppressWarnings("unchecked")
  private FractionTaskViewPagerFragment injectFractionTaskViewPagerFragmentMembers(
      FractionTaskViewPagerFragment instance) {
    // Returns the cached presenter, so two fragments injected by one component share it.
    BaseMvpLceFragmentMembersInjector.injectPresenter(
        instance, fractionTaskPresenterProvider.get());
    return instance;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void inject(FractionTaskViewPagerFragment fractionTaskViewPagerFragment) {
    injectFractionTaskViewPagerFragmentMembers(fractionTaskViewPagerFragment);
  }

  public static final class Builder {
    /**
     * Kept until build(); the constructor passes it into the ServiceProvider.
     */
    private AppComponent appComponent;

    private Builder() {}

    // The module is not used; it is only checked for null.
    @Deprecated
    @SuppressWarnings("unchecked")
    public Builder setFractionTaskFragmentModule(FractionTaskFragmentModule fractionTaskFragmentModule) {
      Preconditions.checkNotNull(fractionTaskFragmentModule);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @SuppressWarnings("unchecked")
    public FractionTaskFragmentComponent build() {
      // An AppComponent is the only required input. Leaving it unset throws an
      // IllegalStateException naming AppComponent, whether or not the module setter was called.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }

      return new FractionTaskViewPagerComponent(this);
    }
  }

  /**
   * Adapts the AppComponent to a Provider of KidsApiService. Every get() queries
   * getServiceProvider again and throws a NullPointerException with the message below if it
   * returns null.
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
