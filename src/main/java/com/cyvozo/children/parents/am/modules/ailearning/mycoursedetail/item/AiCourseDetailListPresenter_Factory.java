/*
 * Builds an AiCourseDetailListPresenter from an interactor provider.
 * AiCourseDetailListInteractor_Factory fits that provider type.
 */
package com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail.item;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiCourseDetailListPresenter_Factory implements Factory<AiCourseDetailListPresenter> {
  private final Provider<AiCourseDetailListInteractor> interactorProvider;

  public AiCourseDetailListPresenter_Factory(Provider<AiCourseDetailListInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public AiCourseDetailListPresenter get() {
    // Each call builds a new presenter around the interactor that the provider returns at that
    // moment.
    return new AiCourseDetailListPresenter(this.interactorProvider.get());
  }

  public static AiCourseDetailListPresenter_Factory create(Provider<AiCourseDetailListInteractor> interactorProvider) {
    return new AiCourseDetailListPresenter_Factory(interactorProvider);
  }
}
