/*
 * Fills the dependency fields of an AiClassRoomActivity for Dagger. injectMembers pulls one
 * presenter and one SocketIOManager from the providers held since construction. It passes the
 * presenter to BaseMvpActivityMembersInjector and writes the manager straight into the activity's
 * socketIoManager field.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import dagger.MembersInjector;

import com.cyvozo.children.parents.ai.courseware.presenter.AiCoursewarePresenter;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

/**
 * Members injector for {@link AiClassRoomActivity}.
 */
public final class AiClassRoomActivityInjector implements MembersInjector<AiClassRoomActivity> {
  private final Provider<AiCoursewarePresenter> presenterProvider;

  private final Provider<SocketIOManager> socketIoManagerProvider;

  public AiClassRoomActivityInjector(Provider<AiCoursewarePresenter> presenterProvider,
      Provider<SocketIOManager> socketIoManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.socketIoManagerProvider = socketIoManagerProvider;
  }

  public static MembersInjector<AiClassRoomActivity> create(
      Provider<AiCoursewarePresenter> presenterProvider,
      Provider<SocketIOManager> socketIoManagerProvider) {
    return new AiClassRoomActivityInjector(presenterProvider, socketIoManagerProvider);
  }

  @Override
  public void injectMembers(AiClassRoomActivity instance) {
    // Each call asks both providers again, so their scope decides whether activities share
    // instances. The presenter is set before the socket manager.
    BaseMvpActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
    injectSocketIoManager(instance, socketIoManagerProvider.get());
  }

  public static void injectSocketIoManager(AiClassRoomActivity instance,
      SocketIOManager socketIoManager) {
    instance.socketIoManager = socketIoManager;
  }
}
