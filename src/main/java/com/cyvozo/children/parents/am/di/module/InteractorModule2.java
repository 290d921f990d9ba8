/*
 * Binds the simple-action contract's Model to the DeviceTokenPresenter object under
 * @FragmentScope.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.contract3.SimpleActionContract;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.interactor.DeviceTokenPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class InteractorModule2 {

    @FragmentScope
    @Provides
    public SimpleActionContract.Model provideInteractor(DeviceTokenPresenter interactor){
        // Returns the presenter itself; compiling this requires it to be assignable to
        // SimpleActionContract.Model.
        return interactor;
    }

}
