/*
 * Holds the MvpView passed to its constructor and gives it to each SocketIOManager it builds,
 * along with the injected API service. It also binds the AI classroom interactor contract to the
 * CourseWareRepository object; both bindings are marked @FragmentScope.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.aiclass.contract.AiClassroomContract;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SocketIOManager;
import com.cyvozo.children.parents.am.repository.CourseWareRepository;
import com.cyvozo.lib_common.base.mvp.MvpView;

import dagger.Module;
import dagger.Provides;

@Module
public class SocketIOModule {

    /**
     * The constructor is the only place this is set, so Dagger cannot create this module on its
     * own and the component must receive a ready instance.
     */
    private MvpView view;

    public SocketIOModule(MvpView view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    public SocketIOManager provideSocketIOManager(KidsApiService iApiService){
        // Each call constructs a new manager around the same stored view.
        return new SocketIOManager(iApiService, view);
    }

    @FragmentScope
    @Provides
    public AiClassroomContract.AiClassroomInteractor provideInteractor(CourseWareRepository interactor){
        // Returns the repository unchanged, so the contract and the repository refer to one
        // object.
        return interactor;
    }

}
