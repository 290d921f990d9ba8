/*
 * Injects a ChangePasswordPresenter into SettingModifyPwdActivity. The chain starts with an
 * AppComponentProvider that supplies the API service, then a cached object of the interactor
 * package's ChangePasswordPresenter type made by its factory. Next, InteractorPresenterFactory3
 * and the ContractBindingModule build a cached SubmitContract.Model from it, and the presenter
 * built from that model is cached too. Because every link is held in DoubleCheck, one component
 * instance hands the same presenter to each activity it injects.
 */
package com.cyvozo.children.parents.am.di.component;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.module.ContractBindingModule;
import com.cyvozo.children.parents.am.di.module.InteractorPresenterFactory3;
import com.cyvozo.children.parents.am.modules.my.ui.SettingModifyPwdActivity;
import com.cyvozo.children.parents.am.contract3.SubmitContract;
import com.cyvozo.children.parents.am.presenter2.ChangePasswordPresenter;
import com.cyvozo.children.parents.am.presenter2.ChangePasswordPresenterFactory;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class SettingModifyPwdComponent implements SettingModifyPwdComponent2 {
  private AppComponentProvider appComponentProvider;

  /**
   * This is the interactor-package class that shares the presenter's simple name, so it is written
   * fully qualified.
   */
  private Provider<com.cyvozo.children.parents.am.interactor.ChangePasswordPresenter> modifyPwdRepositoryProvider;

  private Provider<SubmitContract.Model> modifyPwdApiProvider;

  private Provider<ChangePasswordPresenter> modifyPwdPresenterProvider;

  private SettingModifyPwdComponent(ModifyPwdBuilder builder) {
    initialize(builder);
  }

  public static ModifyPwdBuilder newBuilder() {
    return new ModifyPwdBuilder();
  }

  private void initialize(final ModifyPwdBuilder builder) {
    // Must run before the next statement, which passes modifyPwdRepositoryProvider into the model
    // factory. If the two were swapped, that factory would receive null.
    this.modifyPwdRepositoryProvider = DoubleCheck.provider(com.cyvozo.children.parents.am.interactor.ChangePasswordPresenterFactory.create((appComponentProvider = new AppComponentProvider(builder.appComponent))));
    // The inner assignment sets modifyPwdApiProvider before the presenter factory reads it.
    this.modifyPwdPresenterProvider = DoubleCheck.provider(ChangePasswordPresenterFactory.create((modifyPwdApiProvider = DoubleCheck.provider(InteractorPresenterFactory3.create(builder.modifyPwdModule, modifyPwdRepositoryProvider))) ));
  }

  private SettingModifyPwdActivity bindSettingModifyPwdActivity(SettingModifyPwdActivity instance) {
    BaseMvpActivityMembersInjector.injectPresenter(instance, modifyPwdPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(SettingModifyPwdActivity activity) {
    bindSettingModifyPwdActivity(activity);
  }

  public static final class ModifyPwdBuilder {
    private ContractBindingModule modifyPwdModule;

    private AppComponent appComponent;

    private ModifyPwdBuilder() {
    }

    public ModifyPwdBuilder modifyPwdModule(ContractBindingModule modifyPwdModule) {
      this.modifyPwdModule = Preconditions.checkNotNull(modifyPwdModule);
      return this;
    }

    public ModifyPwdBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * ContractBindingModule is optional and defaults to a new instance. A missing AppComponent
     * throws IllegalStateException.
     */
    public SettingModifyPwdComponent2 build() {
      if (modifyPwdModule == null) {
        this.modifyPwdModule = new ContractBindingModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new SettingModifyPwdComponent(this);
    }
  }

  /**
   * Fetches the service from AppComponent on each get() and turns a null result into a
   * NullPointerException with the given message.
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
