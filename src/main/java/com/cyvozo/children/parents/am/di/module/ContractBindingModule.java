package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.main.contract.MessageContract;
import com.cyvozo.children.parents.am.feature.message.model.MessageInteractor;

import dagger.Module;
import dagger.Provides;

@Module
public class ContractBindingModule {

    @Provides
    @FragmentScope
    public MessageContract.Model provideContract(MessageInteractor interactor){
        return interactor;
    }
}
