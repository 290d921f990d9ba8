/*
 * Hand-written component that prepares RetrievePwdSecondActivity with a RegisterPresenter and a
 * GeetestManager. The API service from AppComponent feeds ForgetPwdModel, which PresenterModule2
 * turns into a ForgetPwdContract.Model for the presenter; the same service and module also produce
 * the GeetestManager. All four providers are DoubleCheck-cached per component instance. build
 * requires both PresenterModule2 and AppComponent.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.InteractorCallbackFactory;
import com.cyvozo.children.parents.am.di.module.PresenterFactory;
import com.cyvozo.children.parents.am.di.module.PresenterModule2;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdSecondActivity;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdSecondActivity_MembersInjector;
import com.cyvozo.children.parents.contract.ForgetPwdContract;
import com.cyvozo.children.parents.am.user.model.ForgetPwdModel;
import com.cyvozo.children.parents.am.user.model.ForgetPwdModelFactory;
import com.cyvozo.children.parents.am.user.presenter.RegisterPresenter;
import com.cyvozo.children.parents.am.user.presenter.RegisterPresenterFactory;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrievePwdSecondComponent implements RetrievePwdSecondActivityComponent {
  private ServiceProvider dependencyProvider;

  private Provider<ForgetPwdModel> forgetPwdModelProvider;

  private Provider<ForgetPwdContract.Model> contractModelProvider;

  private Provider<RegisterPresenter> registerPresenterProvider;

  private Provider<GeetestManager> geetestManagerProvider;

  private RetrievePwdSecondComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {


    // Shared by the model chain and the GeetestManager chain; AppComponent is queried each time
    // this adapter's get runs.
    this.dependencyProvider = new ServiceProvider(builder.appComponent);

    this.forgetPwdModelProvider =
        DoubleCheck.provider(
            ForgetPwdModelFactory.create(dependencyProvider));

    // The provider reference passed here must already be assigned, so this line has to stay after
    // forgetPwdModelProvider.
    this.contractModelProvider =
        DoubleCheck.provider(
            InteractorCallbackFactory.create(builder.retrievePwdSecondModule,
                forgetPwdModelProvider));

    // The presenter receives the contract type, not ForgetPwdModel directly.
    this.registerPresenterProvider =
        DoubleCheck.provider(
            RegisterPresenterFactory.create(contractModelProvider));

    // Uses the same module instance as the contract model but takes only the service provider, so
    // it has no link to the presenter chain.
    this.geetestManagerProvider =
        DoubleCheck.provider(
            PresenterFactory.create(builder.retrievePwdSecondModule,
                dependencyProvider));
  }

  @Override
  public void inject(RetrievePwdSecondActivity retrievePwdSecondActivity) {
    injectRetrievePwdSecondActivity(retrievePwdSecondActivity);
  }

  private RetrievePwdSecondActivity injectRetrievePwdSecondActivity(
      RetrievePwdSecondActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, registerPresenterProvider.get());
    // Both fields are filled on every inject call with the cached instances, so re-injecting an
    // activity from this component gives the same presenter and helper.
    RetrievePwdSecondActivity_MembersInjector.injectBehaviorValidateHelper(instance, geetestManagerProvider.get());
    return instance;
  }

  private static class ServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      // A null from AppComponent is rejected with NullPointerException before it can reach
      // ForgetPwdModel or GeetestManager.
      return Preconditions.checkNotNull(
          appComponent.getServiceProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private PresenterModule2 retrievePwdSecondModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Null is rejected immediately; there is no default module, so this call is mandatory.
     */
    public Builder setRetrievePwdSecondModule(PresenterModule2 retrievePwdSecondModule) {
      this.retrievePwdSecondModule = Preconditions.checkNotNull(retrievePwdSecondModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public RetrievePwdSecondActivityComponent build() {
      // The module is validated before AppComponent, so its error is the one reported when neither
      // is set.
      if (retrievePwdSecondModule == null) {
        throw new IllegalStateException(PresenterModule2.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new RetrievePwdSecondComponent(this);
    }
  }
}
