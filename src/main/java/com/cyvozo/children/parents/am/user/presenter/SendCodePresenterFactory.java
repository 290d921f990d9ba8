/*
 * A Dagger factory that supplies a SendCodePresenter built on the BehaviorValidateContract.Model
 * from the injected provider.
 */
package com.cyvozo.children.parents.am.user.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.contract.BehaviorValidateContract;

import javax.inject.Provider;

public final class SendCodePresenterFactory implements Factory<SendCodePresenter> {
  private final Provider<BehaviorValidateContract.Model> interactorProvider;

  public SendCodePresenterFactory(Provider<BehaviorValidateContract.Model> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static SendCodePresenterFactory create(
      Provider<BehaviorValidateContract.Model> interactorProvider) {
    return new SendCodePresenterFactory(interactorProvider);
  }

  @Override
  public SendCodePresenter get() {
    // Each call returns a new presenter and fetches the model from the provider at that moment;
    // the static create only wraps the constructor.
    return new SendCodePresenter(interactorProvider.get());
  }
}
