package com.cyvozo.children.parents.am.modules.testlesson.prestudy;

import c.l.g_2;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class PreStudyInteractorFactory implements g_2<PreStudyInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public PreStudyInteractorFactory(Provider<KidsApiService> mApiServiceProvider) {
    this.apiServiceProvider = mApiServiceProvider;
  }

  public static PreStudyInteractorFactory create(
      Provider<KidsApiService> mApiServiceProvider) {
    return new PreStudyInteractorFactory(mApiServiceProvider);
  }

  @Override
  public PreStudyInteractor get() {
    return new PreStudyInteractor(apiServiceProvider.get());
  }
}
