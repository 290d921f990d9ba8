/*
 * Injects an ExchangeManagerPresenter into ExchangePagerFragment. The builder requires an
 * AppComponent and defaults the ExchangeManagerModule. initialize wraps the AppComponent in a
 * provider of KidsApiService and, on first use, builds an ExchangeManagerInteractor, which the
 * module's provideInteractor turns into the contract interactor. bindExchangePagerFragment then
 * hands a presenter over that interactor to the fragment through the shared members injector.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.ExchangeManagerModule;
import com.cyvozo.children.parents.am.contract3.ExchangeManagerContract;
import com.cyvozo.children.parents.am.interactor.ExchangeManagerInteractor;
import com.cyvozo.children.parents.am.modules.my.ui.ExchangePagerFragment;
import com.cyvozo.children.parents.am.presenter2.ExchangeManagerPresenter;
import com.cyvozo.lib_common.base.ui.BaseMvpLceFragmentMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * The interactor is cached per component, but a new presenter is made for every inject.
 */
public final class ExchangePagerComponent implements ExchangeManagerComponent {
  private Provider<ExchangeManagerContract.Interactor> interactorProvider;

  /**
   * Created in initialize and read only by the interactor lambda below.
   */
  private AppComponentProvider appComponentProvider;

  private ExchangePagerComponent(ExchangePagerBuilder builder) {
    initialize(builder);
  }

  public static ExchangePagerBuilder newBuilder() {
    return new ExchangePagerBuilder();
  }

  /**
   * Each call wraps the one shared interactor, so presenters from this component share it.
   */
  private ExchangeManagerPresenter exchangePresenter() {
    return new ExchangeManagerPresenter(interactorProvider.get());
  }

  private void initialize(final ExchangePagerBuilder builder) {
    // The service is read again on each get(). Only the interactor built from it is cached.
    appComponentProvider = new AppComponentProvider(builder.appComponent);
    // The lambda reads builder.exchangeManagerModule, so the builder stays reachable from this
    // component. Nothing runs until the first get(), so the service is not requested at
    // construction.
    this.interactorProvider = DoubleCheck.provider((Provider<ExchangeManagerContract.Interactor>) () -> builder.exchangeManagerModule.provideInteractor(new ExchangeManagerInteractor(appComponentProvider.get())));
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
     * The default module is set before the AppComponent check, so a failed build still leaves the
     * builder holding a default module.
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
   * Adapts AppComponent to Provider<KidsApiService>. A null service becomes a NullPointerException
   * with the given message, thrown when the interactor is first built.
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
