package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.feature.task.contract.TaskActivityContract;
import com.cyvozo.children.parents.am.feature.task.model.TaskActivityInteractor;
import com.cyvozo.lib_common.base.mvp.MvpView;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityContractModule {

    private MvpView view;

    /**
     * Because the constructor takes a view, the module has to be passed in when the component is
     * built.
     */
    public ActivityContractModule(MvpView view) {
        this.view = view;
    }

    @Provides
    @FragmentScope
    public TaskActivityContract.Interactor provideActivityContract(TaskActivityInteractor interactor) {
        return interactor;
    }
}
