/*
 * Dagger factory for SoundRecordPresenter. It depends on a provider of the interactor contract
 * rather than of SoundRecordInteractor, so whatever implementation the component binds to that
 * contract is passed into each new presenter that get() builds.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview.soundrecord;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SoundRecordPresenter_Factory implements Factory<SoundRecordPresenter> {
  private final Provider<SoundRecordContract.SoundRecordInteractorContract> interactorProvider;

  public SoundRecordPresenter_Factory(
      Provider<SoundRecordContract.SoundRecordInteractorContract> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static SoundRecordPresenter_Factory create(
      Provider<SoundRecordContract.SoundRecordInteractorContract> interactorProvider) {
    return new SoundRecordPresenter_Factory(interactorProvider);
  }

  @Override
  public SoundRecordPresenter get() {
    // Each call constructs a separate presenter; any sharing comes from the provider chain that
    // calls this.
    return new SoundRecordPresenter(interactorProvider.get());
  }
}
