/*
 * Creates NotePresenter objects for Dagger from ClassAfterVideoInteractor instances. The
 * constructor and create() both take a provider named mInteractorProvider and store it as
 * interactorProvider.
 */
package com.cyvozo.children.parents.am.lesson.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.presenter.ClassAfterVideoInteractor;

import javax.inject.Provider;

public final class NotePresenterFactory implements Factory<NotePresenter> {
  private final Provider<ClassAfterVideoInteractor> interactorProvider;

  public NotePresenterFactory(Provider<ClassAfterVideoInteractor> mInteractorProvider) {
    this.interactorProvider = mInteractorProvider;
  }

  /**
   * Queries the provider once per call and builds one new NotePresenter.
   */
  @Override
  public NotePresenter get() {
    return new NotePresenter(interactorProvider.get());
  }

  public static NotePresenterFactory create(Provider<ClassAfterVideoInteractor> mInteractorProvider) {
    return new NotePresenterFactory(mInteractorProvider);
  }
}
