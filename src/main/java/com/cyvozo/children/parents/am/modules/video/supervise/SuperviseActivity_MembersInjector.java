/*
 * Injects dependencies into a SuperviseActivity in two steps. First it asks for a presenter and
 * passes it to the base MVP activity's injector. Then it asks for a SocketIOManager and writes it
 * to the activity's field. Each injection calls both providers again.
 */
package com.cyvozo.children.parents.am.modules.video.supervise;

import dagger.MembersInjector;

import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.lib_common.base.ui.BaseMvpActivityMembersInjector;

import javax.inject.Provider;

public final class SuperviseActivity_MembersInjector implements MembersInjector<SuperviseActivity> {
    private final Provider<SupervisePresenter> mPresenterProvider;
    private final Provider<SocketIOManager> mSocketIoManagerProvider;

    public SuperviseActivity_MembersInjector(Provider<SupervisePresenter> mPresenterProvider, Provider<SocketIOManager> mSocketIoManagerProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mSocketIoManagerProvider = mSocketIoManagerProvider;
    }

    public static MembersInjector<SuperviseActivity> create(Provider<SupervisePresenter> mPresenterProvider, Provider<SocketIOManager> mSocketIoManagerProvider) {
        return new SuperviseActivity_MembersInjector(mPresenterProvider, mSocketIoManagerProvider);
    }

    @Override
    public void injectMembers(SuperviseActivity instance) {
        // Presenter first, then the socket manager; the two steps do not depend on each other's
        // result.
        BaseMvpActivityMembersInjector.injectPresenter(instance, mPresenterProvider.get());
        injectMSocketIoManager(instance, mSocketIoManagerProvider.get());
    }

    public static void injectMSocketIoManager(SuperviseActivity instance, SocketIOManager mSocketIoManager) {
        // Direct field assignment, so mSocketIoManager must stay visible to this package and must
        // not be private.
        instance.mSocketIoManager = mSocketIoManager;
    }
}
