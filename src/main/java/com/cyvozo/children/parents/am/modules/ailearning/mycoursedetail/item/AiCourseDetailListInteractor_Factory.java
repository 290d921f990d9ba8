/*
 * Builds AiCourseDetailListInteractor instances. Each one wraps the KidsApiService that the
 * provider returns when get() is called.
 */
package com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.item;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Provider;

public final class AiCourseDetailListInteractor_Factory implements Factory<AiCourseDetailListInteractor> {
  private final Provider<KidsApiService> apiServiceProvider;

  public AiCourseDetailListInteractor_Factory(Provider<KidsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AiCourseDetailListInteractor get() {
    // No caching: two get() calls return two separate interactors, though they may share one API
    // service.
    return new AiCourseDetailListInteractor(this.apiServiceProvider.get());
  }

  public static AiCourseDetailListInteractor_Factory create(Provider<KidsApiService> apiServiceProvider) {
    return new AiCourseDetailListInteractor_Factory(apiServiceProvider);
  }
}
