package com.cyvozo.children.parents.am.modules.testlesson.morelesson;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class MoreTestLessonInteractorFactory implements Factory<MoreTestLessonInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public MoreTestLessonInteractorFactory(Provider<KidsApiService> mApiServiceProvider) {
    this.apiServiceProvider = mApiServiceProvider;
  }

  public static MoreTestLessonInteractorFactory create(
      Provider<KidsApiService> mApiServiceProvider) {
    return new MoreTestLessonInteractorFactory(mApiServiceProvider);
  }

  @Override
  public MoreTestLessonInteractor get() {
    return new MoreTestLessonInteractor(apiServiceProvider.get());
  }
}
