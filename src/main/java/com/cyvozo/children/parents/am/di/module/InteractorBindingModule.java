/*
 * Binds MessageSwitchContract.Model in fragment scope to the MessageSwitchInteractor it receives,
 * returning that object itself; InteractorBindingFactory is the factory that calls it.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract3.MessageSwitchContract;
import com.cyvozo.children.parents.am.interactor.MessageSwitchInteractor;

import dagger.Module;
import dagger.Provides;

@Module
public class InteractorBindingModule {

    @Provides
    @FragmentScope
    public MessageSwitchContract.Model provideInteractorContract(MessageSwitchInteractor interactor) {
        return interactor;
    }
}
