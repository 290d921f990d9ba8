/*
 * Hand-written component whose presenter comes from a three-step chain: the API service feeds
 * AppConfigModel, ProvidesModule2 turns that model into an AppConfigContract.AppConfigDataSource,
 * and the data source feeds AppConfigPresenter. Each step is cached by DoubleCheck per component.
 * The Builder must get an AppComponent before build.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.ProvidesModule2;
import com.cyvozo.children.parents.am.di.module.ProvidesPresenterFactory2;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity_MembersInjector;
import com.cyvozo.children.parents.am.modules.main.contract.AppConfigContract;
import com.cyvozo.children.parents.am.modules.main.model.AppConfigModel;
import com.cyvozo.children.parents.am.modules.main.model.AppConfigModelFactory;
import com.cyvozo.children.parents.am.home.presenter.AppConfigPresenter;
import com.cyvozo.children.parents.am.home.presenter.AppConfigPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires MainActivity with an AppConfigPresenter chain and a request header helper taken from
 * AppComponent.getHeaderStore().
 */
public final class MainComponent implements MainActivityComponent {
  private ServiceProvider dependencyProvider;

  private Provider<AppConfigModel> appConfigModelProvider;

  /**
   * Typed as the contract interface, so the presenter depends on whatever ProvidesModule2 returns
   * for the model, not on AppConfigModel directly.
   */
  private Provider<AppConfigContract.AppConfigDataSource> dataSourceProvider;

  private Provider<AppConfigPresenter> appConfigPresenterProvider;

  private AppComponent appComponent;

  private MainComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {


    this.dependencyProvider = new ServiceProvider(builder.appComponent);

    this.appConfigModelProvider =
        DoubleCheck.provider(
            AppConfigModelFactory.create(dependencyProvider));

    // builder.mainModule is never null here because build substitutes a default ProvidesModule2
    // before constructing the component.
    this.dataSourceProvider =
        DoubleCheck.provider(
            ProvidesPresenterFactory2.create(builder.mainModule,
                appConfigModelProvider));

    this.appConfigPresenterProvider =
        DoubleCheck.provider(
            AppConfigPresenterFactory.create(dataSourceProvider));

    // Kept for the getHeaderStore() lookup during inject. The service path goes through
    // dependencyProvider instead.
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, appConfigPresenterProvider.get());
    // The header store is read from AppComponent on every inject call, not cached, and a null
    // result throws NullPointerException before the helper is set; the presenter is already
    // injected by then.
    MainActivity_MembersInjector.injectRequestHeaderHelper(instance, Preconditions.checkNotNull(appComponent.getHeaderStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private static class ServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      // Same null check as the header lookup, applied to the API service whenever this adapter is
      // asked for it.
      return Preconditions.checkNotNull(
          appComponent.getServiceProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private ProvidesModule2 mainModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Optional; a caller-supplied module replaces the default that build would otherwise create.
     */
    public Builder providesModule2(ProvidesModule2 mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    /**
     * This setter is named appComponent, not setAppComponent; passing null throws
     * NullPointerException immediately.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public MainActivityComponent build() {
      // The module has a default instance, so it is optional.
      if (mainModule == null) {
        this.mainModule = new ProvidesModule2();
      }
      // Checked after the module default is filled in, so a missing AppComponent is the only way
      // build itself fails.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MainComponent(this);
    }
  }
}
