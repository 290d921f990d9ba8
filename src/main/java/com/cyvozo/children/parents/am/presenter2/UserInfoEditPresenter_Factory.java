/*
 * Dagger factory for UserInfoEditPresenter. Each get() builds a new presenter with the
 * DictPresenter the provider returns at that moment. create() is a static shorthand for the
 * constructor.
 */
package com.cyvozo.children.parents.am.presenter2;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.interactor.DictPresenter;

import javax.inject.Provider;

public final class UserInfoEditPresenter_Factory implements Factory<UserInfoEditPresenter> {
  /**
   * Typed to the concrete DictPresenter, which uploadAvatar's cast of mInteractor depends on.
   */
  private final Provider<DictPresenter> interactorProvider;

  public UserInfoEditPresenter_Factory(Provider<DictPresenter> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public UserInfoEditPresenter get() {
    return new UserInfoEditPresenter(interactorProvider.get());
  }

  public static UserInfoEditPresenter_Factory create(Provider<DictPresenter> interactorProvider) {
    return new UserInfoEditPresenter_Factory(interactorProvider);
  }
}
