/*
 * Supplies two fragment-scoped objects: the address list API, bound to the AddressListModelImpl it
 * receives, and an AddressListAdapter built with no arguments. The default constructor lets Dagger
 * create the module itself.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.adapter.AddressListAdapter;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.address.model.AddressListModelImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class AdapterModule {

    @Provides
    @FragmentScope
    public com.cyvozo.children.parents.am.address.contract.AddressListContract.AddressListApi provideAddressListApi(AddressListModelImpl interactor){
        return interactor;
    }

    @Provides
    @FragmentScope
    public AddressListAdapter provideAddressListAdapter(){
        return new AddressListAdapter();
    }
}
