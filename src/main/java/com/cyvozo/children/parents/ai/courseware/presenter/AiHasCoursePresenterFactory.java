/*
 * Dagger factory for AiHasCoursePresenter. It keeps the interactor provider given to the
 * constructor or to create, and on each get call builds a new presenter from a fresh provider.get
 * result. No instance is cached here.
 */
package com.cyvozo.children.parents.ai.courseware.presenter;

import com.cyvozo.children.parents.aiclass.contract.AiHasCourseContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AiHasCoursePresenterFactory implements Factory<AiHasCoursePresenter> {
  private final Provider<AiHasCourseContract.AiHasCourseInteractor> interactorProvider;

  public AiHasCoursePresenterFactory(
      Provider<AiHasCourseContract.AiHasCourseInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static AiHasCoursePresenterFactory create(
      Provider<AiHasCourseContract.AiHasCourseInteractor> interactorProvider) {
    return new AiHasCoursePresenterFactory(interactorProvider);
  }

  @Override
  public AiHasCoursePresenter get() {
    return new AiHasCoursePresenter(interactorProvider.get());
  }
}
