/*
 * Provides a socket manager and the supervise interactor in fragment scope, and holds the MvpView
 * the manager is built with. SocketIOManagerFactory and SuperviseInteractorFactory each call one
 * of its methods.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseContract;
import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseInteractor;
import com.cyvozo.lib_common.base.mvp.MvpView;

import dagger.Module;
import dagger.Provides;

@Module
public class SocketModule2 {

    private MvpView view;

    public SocketModule2(MvpView view) {
        this.view = view;
    }

    /**
     * Makes a new manager per call, tied to the view this module was built with; the scope keeps
     * one per component.
     */
    @Provides
    @FragmentScope
    public SocketIOManager provideSocketIOManager(KidsApiService iApiService){
        return new SocketIOManager(iApiService,view);
    }

    /**
     * Returns the interactor unchanged, so the interface and the implementation resolve to one
     * object.
     */
    @Provides
    @FragmentScope
    public SuperviseContract.Interactor provideSuperviseInteractor(SuperviseInteractor interactor){
        return interactor;
    }
}
