/*
 * Holds one MvpView and, under FragmentScope, builds a SocketIOManager from a KidsApiService and
 * that view. It also binds AutoDetectContract.Interactor to AutoDetectInteractor.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectContract;
import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectInteractor;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.lib_common.base.mvp.MvpView;

import dagger.Module;
import dagger.Provides;

@Module
public class SocketModule {
    private MvpView view;

    public SocketModule(MvpView view) {
        this.view = view;
    }

    @Provides
    @FragmentScope
    public SocketIOManager provideSocketIOManager(KidsApiService iApiService) {
        // The view given at construction is the one passed here, so every manager this module
        // provides reports to that same view.
        return new SocketIOManager(iApiService, view);
    }
    @Provides
    @FragmentScope
    public AutoDetectContract.Interactor provideInteractor(AutoDetectInteractor interactor){
        return interactor;
    }
}
