/*
 * Binds ExplicitActivityContract.Model to ProfilePresenter under FragmentScope by returning the
 * injected ProfilePresenter unchanged.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract3.ExplicitActivityContract;
import com.cyvozo.children.parents.am.interactor.ProfilePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class AccompanyModule {

    @Provides
    @FragmentScope
    public ExplicitActivityContract.Model provideInteractor(ProfilePresenter interactor) {
        return interactor;
    }
}
