/*
 * Supplies AddressContract.AddressApi by passing an AddressModelImpl from interactorProvider
 * through ProvidesModule3.provideInteractor. The get method repeats this on every call. The static
 * proxyProvidePresenter does the same for an implementation given directly.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.address.contract.AddressContract;
import com.cyvozo.children.parents.am.address.model.AddressModelImpl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesPresenterFactory4 implements Factory<AddressContract.AddressApi> {
    private final ProvidesModule3 module;

    private final Provider<AddressModelImpl> interactorProvider;

    public ProvidesPresenterFactory4(ProvidesModule3 module,
                                     Provider<AddressModelImpl> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public AddressContract.AddressApi get() {
        // ProvidesModule3.provideInteractor returns its argument unchanged, so this
        // NullPointerException is thrown only when the provider yields null.
        return Preconditions.checkNotNull(module
                .provideInteractor(interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvidesPresenterFactory4 create(ProvidesModule3 module,
                                                   Provider<AddressModelImpl> interactorProvider) {
        return new ProvidesPresenterFactory4(module, interactorProvider);
    }

    public static AddressContract.AddressApi proxyProvidePresenter(ProvidesModule3 instance, AddressModelImpl interactor) {
        return Preconditions.checkNotNull(instance.provideInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
