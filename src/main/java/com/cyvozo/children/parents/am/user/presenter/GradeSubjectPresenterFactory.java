/*
 * A Dagger factory that supplies a GradeSubjectPresenter wired to a CompleteInfoModel from the
 * injected provider.
 */
package com.cyvozo.children.parents.am.user.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.user.model.CompleteInfoModel;

import javax.inject.Provider;

public final class GradeSubjectPresenterFactory implements Factory<GradeSubjectPresenter> {
  private final Provider<CompleteInfoModel> interactorProvider;

  public GradeSubjectPresenterFactory(Provider<CompleteInfoModel> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static GradeSubjectPresenterFactory create(
      Provider<CompleteInfoModel> interactorProvider) {
    return new GradeSubjectPresenterFactory(interactorProvider);
  }

  @Override
  public GradeSubjectPresenter get() {
    // Every call builds a new presenter with its own empty label lists and unset positions; the
    // static create only wraps the constructor.
    return new GradeSubjectPresenter(interactorProvider.get());
  }
}
