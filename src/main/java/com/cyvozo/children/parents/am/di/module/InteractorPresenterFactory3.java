/*
 * Supplies the submit contract's Model by fetching a ChangePasswordPresenter from its Provider and
 * passing it to ContractBindingModule's provideContract. get() runs provider, module and null
 * check in that order each time. The static proxy uses a presenter the caller passes in and skips
 * the provider.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.contract3.SubmitContract;
import com.cyvozo.children.parents.am.interactor.ChangePasswordPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InteractorPresenterFactory3 implements Factory<SubmitContract.Model> {
  /**
   * The ContractBindingModule whose provideContract maps the presenter to SubmitContract.Model.
   */
  private final ContractBindingModule module;

  /**
   * Source of the ChangePasswordPresenter; one get() on it per get() here.
   */
  private final Provider<ChangePasswordPresenter> interactorProvider;

  public InteractorPresenterFactory3(ContractBindingModule module,
      Provider<ChangePasswordPresenter> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static InteractorPresenterFactory3 create(ContractBindingModule module,
      Provider<ChangePasswordPresenter> interactorProvider) {
    return new InteractorPresenterFactory3(module, interactorProvider);
  }

  /** Proxies {@link ContractBindingModule#provideContract(ChangePasswordPresenter)}. */
  public static SubmitContract.Model proxyProvidePresenter(ContractBindingModule instance,
      ChangePasswordPresenter interactor) {
    // Whatever provideContract returns is passed through; a null throws NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(
        instance.provideContract(interactor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SubmitContract.Model get() {
    // The presenter is obtained before the module is called, and neither object is stored by this
    // factory.
    return Preconditions.checkNotNull(
        module.provideContract(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
