/*
 * Dagger factory for LittleTeacherPresenter. Each get() builds a new presenter with the
 * LittleTeacherInteractor that the provider returns at that moment. create() is a static shorthand
 * for the constructor.
 */
package com.cyvozo.children.parents.am.presenter2;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.interactor.LittleTeacherInteractor;

import javax.inject.Provider;

public final class LittleTeacherPresenter_Factory implements Factory<LittleTeacherPresenter> {
  /**
   * Typed to the concrete LittleTeacherInteractor class, so the provider must yield exactly that
   * type.
   */
  private final Provider<LittleTeacherInteractor> interactorProvider;

  public LittleTeacherPresenter_Factory(Provider<LittleTeacherInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public LittleTeacherPresenter get() {
    return new LittleTeacherPresenter(interactorProvider.get());
  }

  public static LittleTeacherPresenter_Factory create(
      Provider<LittleTeacherInteractor> interactorProvider) {
    return new LittleTeacherPresenter_Factory(interactorProvider);
  }
}
