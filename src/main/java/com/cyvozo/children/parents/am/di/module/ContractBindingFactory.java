/*
 * Lets Dagger obtain AddressListApi by taking an AddressListModelImpl from the provider, passing
 * it to AdapterModule and rejecting null. Because AdapterModule returns its argument as is, the
 * API and the model resolve to one object.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.address.contract.AddressListContract.AddressListApi;
import com.cyvozo.children.parents.am.address.model.AddressListModelImpl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies AddressListApi through AdapterModule.provideAddressListApi. The static method is
 * named provideContract but calls that module method.
 */
public final class ContractBindingFactory implements Factory<AddressListApi> {
    /**
     * The component's AdapterModule instance; both get() and the static method route their call
     * through a module, never straight to the model.
     */
    private final AdapterModule module;
    private final Provider<AddressListModelImpl> interactorProvider;

    public ContractBindingFactory(AdapterModule module,
                                  Provider<AddressListModelImpl> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    public static ContractBindingFactory create(
            AdapterModule module, Provider<AddressListModelImpl> interactorProvider) {
        return new ContractBindingFactory(module, interactorProvider);
    }

    public static AddressListApi provideContract(
            AdapterModule instance, AddressListModelImpl interactor) {
        return Preconditions.checkNotNull(
                instance.provideAddressListApi(interactor),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * With the module returning its input, a null here can only come from the provider. The check
     * turns it into a NullPointerException carrying the message below.
     */
    @Override
    public AddressListApi get() {
        return Preconditions.checkNotNull(
                module.provideAddressListApi(interactorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
