/*
 * Obtains a ForgetPwdModel from the stored Provider and passes it to PresenterModule2, whose
 * result the injection site receives as the contract's Model type. get() always asks the provider
 * first, then the module, then checks for null; the static proxy skips the provider and takes the
 * model directly from its caller.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.contract.ForgetPwdContract;
import com.cyvozo.children.parents.am.user.model.ForgetPwdModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Produces ForgetPwdContract.Model from a ForgetPwdModel via
 * PresenterModule2.provideContract. Nothing is cached here.
 */
public final class InteractorCallbackFactory implements Factory<ForgetPwdContract.Model> {
  /**
   * The module whose provideContract method turns a ForgetPwdModel into the contract's Model.
   */
  private final PresenterModule2 module;

  /**
   * Queried once per get(); whether this yields a new model or a shared one depends on how that
   * provider is scoped.
   */
  private final Provider<ForgetPwdModel> interactorProvider;

  public InteractorCallbackFactory(
      PresenterModule2 module, Provider<ForgetPwdModel> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static InteractorCallbackFactory create(
      PresenterModule2 module, Provider<ForgetPwdModel> interactorProvider) {
    return new InteractorCallbackFactory(module, interactorProvider);
  }

  /** Proxies {@link PresenterModule2#provideContract(ForgetPwdModel)}. */
  public static ForgetPwdContract.Model proxyProvideCallback(
      PresenterModule2 instance, ForgetPwdModel interactor) {
    // Any ForgetPwdModel the caller passes reaches provideContract directly; a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideContract(interactor),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ForgetPwdContract.Model get() {
    // Order matters: interactorProvider.get() runs before provideContract, so a failure while
    // building the model surfaces before the module is called.
    return Preconditions.checkNotNull(
        module.provideContract(interactorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
