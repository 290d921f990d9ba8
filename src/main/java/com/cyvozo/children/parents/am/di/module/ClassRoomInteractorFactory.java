/*
 * Supplies ClassRoomContract.Interactor by taking a ClassRoomInteractor from interactorProvider
 * and passing it through SocketIOModule2.provideClassRoomInteractor, which returns it unchanged as
 * the interface type. The module and provider are fixed at construction, and create is only a
 * static form of the constructor.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomContract;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClassRoomInteractorFactory
  implements Factory<ClassRoomContract.Interactor> {
  private final SocketIOModule2 module;

  /**
   * Asked for a new instance on every get(), so whether instances are shared depends on this
   * provider, not on the factory.
   */
  private final Provider<ClassRoomInteractor> interactorProvider;

  public ClassRoomInteractorFactory(
    SocketIOModule2 module,
    Provider<ClassRoomInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public ClassRoomContract.Interactor get() {
    // The provider runs first and its result feeds the module; a null from the module throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
      module.provideClassRoomInteractor(interactorProvider.get()),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ClassRoomInteractorFactory create(
    SocketIOModule2 module,
    Provider<ClassRoomInteractor> interactorProvider) {
    return new ClassRoomInteractorFactory(module, interactorProvider);
  }

  /** Proxies {@link SocketIOModule2#provideClassRoomInteractor(ClassRoomInteractor)}. */
  public static ClassRoomContract.Interactor proxyProvide(
    SocketIOModule2 instance,
    ClassRoomInteractor interactor) {
    // Takes a ready interactor instead of a provider, so no lookup happens on this path.
    return Preconditions.checkNotNull(
      instance.provideClassRoomInteractor(interactor),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
