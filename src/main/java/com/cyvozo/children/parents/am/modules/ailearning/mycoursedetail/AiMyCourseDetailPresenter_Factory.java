/*
 * Builds an AiMyCourseDetailPresenter from an interactor provider.
 * AiMyCourseDetailInteractor_Factory is one such provider, because it is a Factory of that
 * interactor type.
 */
package com.cyvozo.children.parents.am.modules.ailearning.mycoursedetail;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiMyCourseDetailPresenter_Factory implements Factory<AiMyCourseDetailPresenter> {
  private final Provider<AiMyCourseDetailInteractor> interactorProvider;

  public AiMyCourseDetailPresenter_Factory(Provider<AiMyCourseDetailInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public AiMyCourseDetailPresenter get() {
    // Each call gives a new presenter that wraps whatever interactor the provider returns at that
    // moment.
    return new AiMyCourseDetailPresenter(this.interactorProvider.get());
  }

  public static AiMyCourseDetailPresenter_Factory create(Provider<AiMyCourseDetailInteractor> interactorProvider) {
    return new AiMyCourseDetailPresenter_Factory(interactorProvider);
  }
}
