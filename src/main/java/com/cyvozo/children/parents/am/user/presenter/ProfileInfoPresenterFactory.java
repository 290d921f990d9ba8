/*
 * A Dagger factory that supplies a VerifyCodeInputPresenter, built from a
 * VerifyCodeInputInteractor taken from the injected provider.
 */
package com.cyvozo.children.parents.am.user.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.modules.user.model.VerifyCodeInputInteractor;
import com.cyvozo.children.parents.am.modules.user.presenter.VerifyCodeInputPresenter;

import javax.inject.Provider;

public final class ProfileInfoPresenterFactory implements Factory<VerifyCodeInputPresenter> {
  private final Provider<VerifyCodeInputInteractor> interactorProvider;

  public ProfileInfoPresenterFactory(
      Provider<VerifyCodeInputInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static ProfileInfoPresenterFactory create(
      Provider<VerifyCodeInputInteractor> interactorProvider) {
    return new ProfileInfoPresenterFactory(interactorProvider);
  }

  @Override
  public VerifyCodeInputPresenter get() {
    // Each call constructs a fresh presenter and fetches the interactor from the provider at that
    // moment, so any sharing of interactors is up to the provider.
    return new VerifyCodeInputPresenter(interactorProvider.get());
  }
}
