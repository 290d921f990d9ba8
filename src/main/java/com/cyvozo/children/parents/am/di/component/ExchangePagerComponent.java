package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.ExchangeManagerModule;
import com.cyvozo.children.parents.am.di.module.InteractorPresenterFactory;
import com.cyvozo.children.parents.am.modules.my.ui.ExchangePagerFragment;
import com.cyvozo.children.parents.am.mvp.my.contract.ExchangeContract.ExchangeViewModel;
import com.cyvozo.children.parents.am.interactor.DeviceTokenProfilePresenterFactory;
import com.cyvozo.children.parents.am.mvp.my.presenter.ExchangePresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * The view model is cached per component, but a new presenter is made for every inject.
 */
public final class ExchangePagerComponent implements ExchangeManagerComponent {
  private Provider<ExchangeViewModel> exchangeViewModelProvider;

  private DeviceTokenProfilePresenterFactory exchangeService;

  private AppComponentProvider appComponentProvider;

  private ExchangePagerComponent(ExchangePagerBuilder builder) {
    initialize(builder);
  }

  public static ExchangePagerBuilder newBuilder() {
    return new ExchangePagerBuilder();
  }

  /**
   * Each call wraps the one shared ExchangeViewModel, so presenters from this component share its
   * state.
   */
  private ExchangePresenter exchangePresenter() {
    return new ExchangePresenter(exchangeViewModelProvider.get());
  }

  private void initialize(final ExchangePagerBuilder builder) {
    // exchangeService is not wrapped in DoubleCheck. Only the view model built from it is cached.
    this.exchangeService = DeviceTokenProfilePresenterFactory.create((appComponentProvider = new AppComponentProvider(builder.appComponent)));
    // This must follow the previous line, since it reads exchangeService.
    this.exchangeViewModelProvider = DoubleCheck.provider(InteractorPresenterFactory.create(builder.exchangeManagerModule, exchangeService));
  }

  private ExchangePagerFragment bindExchangePagerFragment(ExchangePagerFragment instance) {
    BaseMvpLceFragmentMembersInjector.injectPresenter(instance, exchangePresenter());
    return instance;
  }

  @Override
  public void inject(ExchangePagerFragment fragment) {
    bindExchangePagerFragment(fragment);
  }

  public static final class ExchangePagerBuilder {
    private ExchangeManagerModule exchangeManagerModule;

    private AppComponent appComponent;

    private ExchangePagerBuilder() {
    }

    public ExchangePagerBuilder exchangeManagerModule(ExchangeManagerModule exchangeManagerModule) {
      this.exchangeManagerModule = Preconditions.checkNotNull(exchangeManagerModule);
      return this;
    }

    public ExchangePagerBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * The module defaults to a new ExchangeManagerModule. A missing appComponent throws
     * IllegalStateException.
     */
    public ExchangeManagerComponent build() {
      if (exchangeManagerModule == null) {
        this.exchangeManagerModule = new ExchangeManagerModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ExchangePagerComponent(this);
    }
  }

  /**
   * Re-reads the service on every get() and throws NullPointerException on null.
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
