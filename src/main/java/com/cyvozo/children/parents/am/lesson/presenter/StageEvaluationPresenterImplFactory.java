/*
 * Dagger factory for StageEvaluationPresenterImpl. It holds a provider of
 * StageEvaluationRepository and hands that provider's result to the presenter's constructor.
 */
package com.cyvozo.children.parents.am.lesson.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.contract2.StageEvaluationContract;

import javax.inject.Provider;

public final class StageEvaluationPresenterImplFactory implements Factory<StageEvaluationPresenterImpl> {
  private final Provider<StageEvaluationContract.StageEvaluationRepository> interactorProvider;

  public StageEvaluationPresenterImplFactory(Provider<StageEvaluationContract.StageEvaluationRepository> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public StageEvaluationPresenterImpl get() {
    return new StageEvaluationPresenterImpl(interactorProvider.get());
  }

  public static StageEvaluationPresenterImplFactory create(Provider<StageEvaluationContract.StageEvaluationRepository> interactorProvider) {
    return new StageEvaluationPresenterImplFactory(interactorProvider);
  }
}
