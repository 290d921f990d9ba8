/*
 * Builds a ClassListPresenterImpl for Dagger. It asks the provider for a repository on every get()
 * call, so each call returns a new presenter.
 */
package com.cyvozo.children.parents.am.o.e.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.o.e.repository.ClassListRepository;

import javax.inject.Provider;

public final class ClassListPresenterImpl_Factory implements Factory<ClassListPresenterImpl> {
  private final Provider<ClassListRepository> interactorProvider;

  public ClassListPresenterImpl_Factory(Provider<ClassListRepository> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ClassListPresenterImpl get() {
    return new ClassListPresenterImpl(interactorProvider.get());
  }

  /**
   * Static entry point that only stores the provider; resolution is deferred until get() is
   * called.
   */
  public static ClassListPresenterImpl_Factory create(
      Provider<ClassListRepository> interactorProvider) {
    return new ClassListPresenterImpl_Factory(interactorProvider);
  }
}
