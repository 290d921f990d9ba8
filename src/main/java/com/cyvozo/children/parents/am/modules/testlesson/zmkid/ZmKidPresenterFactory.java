/*
 * Builds ZmKidContainerPresenter objects on demand. Each get call pulls an interactor from the
 * wrapped provider and constructs a new presenter around it, so presenters are never shared by
 * this factory itself.
 */
package com.cyvozo.children.parents.am.modules.testlesson.zmkid;

import javax.inject.Provider;

public final class ZmKidPresenterFactory implements dagger.internal.Factory<ZmKidContainerPresenter> {
  private final Provider<ZmKidInteractor> interactorProvider;

  public ZmKidPresenterFactory(Provider<ZmKidInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static ZmKidPresenterFactory create(Provider<ZmKidInteractor> interactorProvider) {
    return new ZmKidPresenterFactory(interactorProvider);
  }

  @Override
  public ZmKidContainerPresenter get() {
    return new ZmKidContainerPresenter(interactorProvider.get());
  }
}
