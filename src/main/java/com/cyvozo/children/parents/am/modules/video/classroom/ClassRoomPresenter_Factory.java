/*
 * Supplies ClassRoomPresenter instances to dagger: each get() call pulls an interactor from the
 * held provider and builds a new presenter, so no presenter is cached here, and create() builds
 * the factory from that provider.
 */
package com.cyvozo.children.parents.am.modules.video.classroom;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassRoomPresenter_Factory implements Factory<ClassRoomPresenter> {
  private final Provider<ClassRoomContract.Interactor> interactorProvider;

  public ClassRoomPresenter_Factory(Provider<ClassRoomContract.Interactor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ClassRoomPresenter get() {
    return new ClassRoomPresenter(interactorProvider.get());
  }

  public static ClassRoomPresenter_Factory create(Provider<ClassRoomContract.Interactor> interactorProvider) {
    return new ClassRoomPresenter_Factory(interactorProvider);
  }
}
