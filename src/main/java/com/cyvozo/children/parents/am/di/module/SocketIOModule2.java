/*
 * Dagger module that keeps an MvpView given at construction, builds a SocketIOManager from a
 * KidsApiService and that view, and binds ClassRoomInteractor to ClassRoomContract.Interactor,
 * both fragment-scoped.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomContract;
import com.cyvozo.children.parents.am.modules.video.classroom.ClassRoomInteractor;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.lib_common.base.mvp.MvpView;

import dagger.Module;
import dagger.Provides;

@Module
public class SocketIOModule2 {
    /**
     * Set only by the constructor, so the module must be created by hand; every manager it builds
     * shares this one view.
     */
    private MvpView view;

    public SocketIOModule2(MvpView view) {
        this.view = view;
    }

    @Provides
    @FragmentScope
    public SocketIOManager provideSocketIOManager(KidsApiService iApiService) {
        return new SocketIOManager(iApiService, view);
    }

    @Provides
    @FragmentScope
    public ClassRoomContract.Interactor provideClassRoomInteractor(ClassRoomInteractor interactor) {
        // Dagger builds the interactor; this method only returns it as the contract interface.
        return interactor;
    }
}
