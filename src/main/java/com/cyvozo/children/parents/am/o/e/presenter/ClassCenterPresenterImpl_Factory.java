/*
 * Builds a ClassCenterPresenterImpl for Dagger. It asks the provider for a repository on every
 * get() call, so each call yields a new presenter.
 */
package com.cyvozo.children.parents.am.o.e.presenter;

import dagger.internal.Factory;

import com.cyvozo.children.parents.am.o.e.repository.ClassCenterRepository;

import javax.inject.Provider;

public final class ClassCenterPresenterImpl_Factory implements Factory<ClassCenterPresenterImpl> {
  private final Provider<ClassCenterRepository> interactorProvider;

  public ClassCenterPresenterImpl_Factory(Provider<ClassCenterRepository> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ClassCenterPresenterImpl get() {
    return new ClassCenterPresenterImpl(interactorProvider.get());
  }

  /**
   * Static entry point that only wraps the given provider; nothing is resolved until get() is
   * called.
   */
  public static ClassCenterPresenterImpl_Factory create(
      Provider<ClassCenterRepository> interactorProvider) {
    return new ClassCenterPresenterImpl_Factory(interactorProvider);
  }
}
