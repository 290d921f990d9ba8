/*
 * Binds AddressContract.AddressApi to AddressModelImpl under FragmentScope by returning the
 * injected implementation unchanged.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.address.contract.AddressContract;
import com.cyvozo.children.parents.am.address.model.AddressModelImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class ProvidesModule3 {

    @Provides
    @FragmentScope
    public AddressContract.AddressApi provideInteractor(AddressModelImpl interactor) {
        return interactor;
    }
}
