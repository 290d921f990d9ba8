/*
 * Builds ReviewJoinPresenter instances for Dagger from a ReviewJoinInteractor provider, which is
 * the only state this factory holds.
 */
package com.cyvozo.children.parents.am.lesson.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.modules.lesson.model.ReviewJoinInteractor;

import javax.inject.Provider;

public final class ScorePresenterFactory implements Factory<ReviewJoinPresenter> {
  private final Provider<ReviewJoinInteractor> interactorProvider;

  public ScorePresenterFactory(Provider<ReviewJoinInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  /**
   * Makes one provider lookup and one new ReviewJoinPresenter per call. The factory itself never
   * returns a presenter it built before.
   */
  @Override
  public ReviewJoinPresenter get() {
    return new ReviewJoinPresenter(interactorProvider.get());
  }

  public static ScorePresenterFactory create(Provider<ReviewJoinInteractor> interactorProvider) {
    return new ScorePresenterFactory(interactorProvider);
  }
}
