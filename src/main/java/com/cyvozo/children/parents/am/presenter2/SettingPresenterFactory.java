package com.cyvozo.children.parents.am.presenter2;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.contract3.SimpleActionContract;

import javax.inject.Provider;

public final class SettingPresenterFactory implements Factory<SettingPresenter> {
  private final Provider<SimpleActionContract.Model> interactorProvider;

  public SettingPresenterFactory(Provider<SimpleActionContract.Model> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public SettingPresenter get() {
    return new SettingPresenter(interactorProvider.get());
  }

  public static SettingPresenterFactory create(
      Provider<SimpleActionContract.Model> interactorProvider) {
    return new SettingPresenterFactory(interactorProvider);
  }
}
