/*
 * Hand-written component that prepares RetrievePwdFirstActivity with a SendCodePresenter and a
 * GeetestManager. Two chains share the API service provider: the service goes to
 * BehaviorValidateModel, through PresenterModule into a BehaviorValidateContract.Model and then to
 * the presenter, while PresenterModule also turns the service into the GeetestManager. Every
 * provider is cached by DoubleCheck, so one component instance supplies the same objects on each
 * inject. Both the module and AppComponent must be set before build.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.ContractFactory;
import com.cyvozo.children.parents.am.di.module.MinePresenterFactory;
import com.cyvozo.children.parents.am.di.module.PresenterModule;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdFirstActivity;
import com.cyvozo.children.parents.am.modules.user.ui.RetrievePwdFirstActivityMembersInjector;
import com.cyvozo.children.parents.contract.BehaviorValidateContract;
import com.cyvozo.children.parents.am.user.model.BehaviorValidateModel;
import com.cyvozo.children.parents.am.user.model.BehaviorValidateModelFactory;
import com.cyvozo.children.parents.am.user.presenter.SendCodePresenter;
import com.cyvozo.children.parents.am.user.presenter.SendCodePresenterFactory;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrievePwdFirstComponent implements RetrievePwdFirstActivityComponent {
  private ServiceProvider dependencyProvider;

  private Provider<BehaviorValidateModel> behaviorValidateModelProvider;

  private Provider<BehaviorValidateContract.Model> contractModelProvider;

  private Provider<SendCodePresenter> sendCodePresenterProvider;

  private Provider<GeetestManager> geetestManagerProvider;

  private RetrievePwdFirstComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {


    // One adapter instance is shared by both chains below, and each call to its get asks
    // AppComponent for the service.
    this.dependencyProvider = new ServiceProvider(builder.appComponent);

    this.behaviorValidateModelProvider =
        DoubleCheck.provider(
            BehaviorValidateModelFactory.create(dependencyProvider));

    // The module instance from the Builder decides which contract model wraps the concrete model;
    // build guarantees it is non-null.
    this.contractModelProvider =
        DoubleCheck.provider(
            ContractFactory.create(builder.retrievePwdFirstModule,
                behaviorValidateModelProvider));

    this.sendCodePresenterProvider =
        DoubleCheck.provider(
            SendCodePresenterFactory.create(contractModelProvider));

    // Receives only the service provider, not the model chain, so the GeetestManager is built
    // independently of the presenter.
    this.geetestManagerProvider =
        DoubleCheck.provider(
            MinePresenterFactory.create(builder.retrievePwdFirstModule,
                dependencyProvider));
  }

  @Override
  public void inject(RetrievePwdFirstActivity retrievePwdFirstActivity) {
    injectRetrievePwdFirstActivity(retrievePwdFirstActivity);
  }

  private RetrievePwdFirstActivity injectRetrievePwdFirstActivity(
      RetrievePwdFirstActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, sendCodePresenterProvider.get());
    // The presenter is set before the validation helper; each comes from its own cached provider.
    RetrievePwdFirstActivityMembersInjector.injectBehaviorValidateHelper(instance, geetestManagerProvider.get());
    return instance;
  }

  private static class ServiceProvider implements Provider<KidsApiService> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public KidsApiService get() {
      // A null service from AppComponent becomes a NullPointerException here, in whichever chain
      // asks for it first.
      return Preconditions.checkNotNull(
          appComponent.getServiceProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private PresenterModule retrievePwdFirstModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Required: unlike MainComponent's module there is no default, and null throws at once.
     */
    public Builder setRetrievePwdFirstModule(PresenterModule retrievePwdFirstModule) {
      this.retrievePwdFirstModule = Preconditions.checkNotNull(retrievePwdFirstModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public RetrievePwdFirstActivityComponent build() {
      // The module is checked first, so when both inputs are missing the error names
      // PresenterModule.
      if (retrievePwdFirstModule == null) {
        throw new IllegalStateException(PresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new RetrievePwdFirstComponent(this);
    }
  }
}
