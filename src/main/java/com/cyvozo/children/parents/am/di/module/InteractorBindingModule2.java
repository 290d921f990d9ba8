/*
 * Binds OrderContract.OrderApi to the given OrderModelImpl in fragment scope by returning it
 * unchanged; the default constructor lets Dagger build the module without help.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.address.contract.OrderContract;
import com.cyvozo.children.parents.am.address.model.OrderModelImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class InteractorBindingModule2 {

    @Provides
    @FragmentScope
    public OrderContract.OrderApi provideInteractorContract(OrderModelImpl interactor){
        return interactor;
    }
}
