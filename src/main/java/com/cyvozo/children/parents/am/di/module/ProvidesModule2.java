/*
 * Binds AppConfigContract.AppConfigDataSource to AppConfigModel under FragmentScope by returning
 * the injected model as is.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.main.contract.AppConfigContract;
import com.cyvozo.children.parents.am.modules.main.model.AppConfigModel;

import dagger.Module;
import dagger.Provides;

@Module
public class ProvidesModule2 {
    @Provides
    @FragmentScope
    public AppConfigContract.AppConfigDataSource provideInteractor(AppConfigModel interactor) {
        return interactor;
    }
}
