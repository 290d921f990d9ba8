/*
 * Fills in the injected members of a ClassRoomActivity: the presenter goes through the shared
 * BaseMvpActivityMembersInjector helper and the socket manager is written straight into its field.
 * Each injectMembers call asks both providers for a value, so the activity receives whatever
 * instances those providers hand out at that moment.
 */
package com.cyvozo.children.parents.am.modules.video.classroom;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class ClassRoomActivity_MembersInjector
    implements MembersInjector<ClassRoomActivity> {
  private final Provider<ClassRoomPresenter> mPresenterProvider;

  private final Provider<SocketIOManager> mSocketIoManagerProvider;

  public ClassRoomActivity_MembersInjector(Provider<ClassRoomPresenter> mPresenterProvider,
      Provider<SocketIOManager> mSocketIoManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mSocketIoManagerProvider = mSocketIoManagerProvider;
  }

  public static MembersInjector<ClassRoomActivity> create(
      Provider<ClassRoomPresenter> mPresenterProvider,
      Provider<SocketIOManager> mSocketIoManagerProvider) {
    return new ClassRoomActivity_MembersInjector(mPresenterProvider, mSocketIoManagerProvider);
  }

  @Override
  public void injectMembers(ClassRoomActivity instance) {
    // The presenter is set before the socket manager, so the socket manager is the last field
    // assigned.
    BaseMvpActivityMembersInjector.injectPresenter(instance, mPresenterProvider.get());
    injectMSocketIoManager(instance, mSocketIoManagerProvider.get());
  }

  public static void injectMSocketIoManager(ClassRoomActivity instance,
      SocketIOManager mSocketIoManager) {
    // This is a direct field write, so mSocketIoManager must be visible from this package and
    // cannot be private.
    instance.mSocketIoManager = mSocketIoManager;
  }
}
