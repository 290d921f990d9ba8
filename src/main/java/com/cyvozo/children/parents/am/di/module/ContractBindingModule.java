/*
 * Binds SubmitContract.Model in fragment scope to the ChangePasswordPresenter passed in, returning
 * that same object, so the type must implement the interface.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract3.SubmitContract;
import com.cyvozo.children.parents.am.interactor.ChangePasswordPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class ContractBindingModule {

    @Provides
    @FragmentScope
    public SubmitContract.Model provideContract(ChangePasswordPresenter interactor){
        return interactor;
    }
}
