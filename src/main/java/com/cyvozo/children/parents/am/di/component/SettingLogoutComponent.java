/*
 * Hand-written component that injects SettingLogoutActivity with a CancelAccountPresenter and a
 * GeetestManager. The API service from AppComponent feeds CancelAccountInteractor, which
 * ViewModule maps to an AccountContract.Model that the presenter consumes; ViewModule also builds
 * the GeetestManager from the service. Each provider is cached with DoubleCheck per component
 * instance. build needs both ViewModule and AppComponent.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.ApiPresenterFactory2;
import com.cyvozo.children.parents.am.di.module.InteractorPresenterFactory2;
import com.cyvozo.children.parents.am.di.module.ViewModule;
import com.cyvozo.children.parents.am.modules.my.ui.SettingLogoutActivity;
import com.cyvozo.children.parents.am.modules.my.ui.SettingLogoutActivityMembersInjector;
import com.cyvozo.children.parents.am.contract3.AccountContract;
import com.cyvozo.children.parents.am.interactor.CancelAccountInteractor;
import com.cyvozo.children.parents.am.interactor.CancelAccountInteractor_Factory;
import com.cyvozo.children.parents.am.presenter2.CancelAccountPresenter;
import com.cyvozo.children.parents.am.presenter2.CancelAccountPresenter_Factory;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingLogoutComponent implements SettingLogoutActivityComponent {
  private ServiceProvider dependencyProvider;

  private Provider<CancelAccountInteractor> cancelAccountInteractorProvider;

  private Provider<AccountContract.Model> accountModelProvider;

  private Provider<CancelAccountPresenter> cancelAccountPresenterProvider;

  private Provider<GeetestManager> geetestManagerProvider;

  private SettingLogoutComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {


    // Both the interactor chain and the GeetestManager chain read the service through this one
    // adapter.
    this.dependencyProvider = new ServiceProvider(builder.appComponent);

    this.cancelAccountInteractorProvider =
        DoubleCheck.provider(
            CancelAccountInteractor_Factory.create(dependencyProvider));

    // builder.logoutModule is non-null here because build rejects a missing module before
    // construction.
    this.accountModelProvider =
        DoubleCheck.provider(
            InteractorPresenterFactory2.create(builder.logoutModule, cancelAccountInteractorProvider));

    // Depends on accountModelProvider, so this assignment must come after it.
    this.cancelAccountPresenterProvider =
        DoubleCheck.provider(
            CancelAccountPresenter_Factory.create(accountModelProvider));

    // Separate from the account chain: it takes only the module and the service provider, not the
    // interactor or presenter.
    this.geetestManagerProvider =
        DoubleCheck.provider(
            ApiPresenterFactory2.create(builder.logoutModule, dependencyProvider));
  }

  @Override
  public void inject(SettingLogoutActivity activity) {
    injectSettingLogoutActivity(activity);
  }

  private SettingLogoutActivity injectSettingLogoutActivity(SettingLogoutActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, cancelAccountPresenterProvider.get());
    // The helper is set through setBehaviorValidateHelper on the activity's injector, after the
    // presenter; both values are the component's cached instances.
    SettingLogoutActivityMembersInjector.setBehaviorValidateHelper(instance, geetestManagerProvider.get());
    return instance;
  }

  private static class ServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      // Throws NullPointerException with this message if AppComponent returns no service,
      // whichever chain asks first.
      return Preconditions.checkNotNull(
          appComponent.getServiceProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private ViewModule logoutModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A mandatory module with no default; a null argument throws NullPointerException right away.
     */
    public Builder setLogoutModule(ViewModule logoutModule) {
      this.logoutModule = Preconditions.checkNotNull(logoutModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SettingLogoutActivityComponent build() {
      // The module check runs before the AppComponent check, so a Builder with neither set reports
      // ViewModule.
      if (logoutModule == null) {
        throw new IllegalStateException(ViewModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SettingLogoutComponent(this);
    }
  }
}
