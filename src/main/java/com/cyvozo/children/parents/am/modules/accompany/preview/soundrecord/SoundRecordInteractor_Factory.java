package com.cyvozo.children.parents.am.modules.accompany.preview.soundrecord;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

/**
 * Builds a new SoundRecordInteractor on every get(), passing the KidsApiService taken from its
 * provider.
 */
public final class SoundRecordInteractor_Factory implements Factory<SoundRecordInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public SoundRecordInteractor_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static SoundRecordInteractor_Factory create(
      Provider<KidsApiService> apiServiceProvider) {
    return new SoundRecordInteractor_Factory(apiServiceProvider);
  }

  @Override
  public SoundRecordInteractor get() {
    return new SoundRecordInteractor(apiServiceProvider.get());
  }
}
