/*
 * Dagger factory for FilterApi. get() takes a FilterApiImpl from the provider and routes it
 * through ContractModule.provideInteractorContract, which returns it unchanged, so the result is
 * the provider's object. A null from there surfaces as NullPointerException with the message
 * below.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.course.contract.CourseFilterContract.FilterApi;
import com.cyvozo.children.parents.course.impl.FilterApiImpl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeContractFactory implements Factory<FilterApi> {
    /**
     * Only its provideInteractorContract method is called, by both get() and the static method.
     */
    private final ContractModule module;
    private final Provider<FilterApiImpl> interactorProvider;

    public HomeContractFactory(ContractModule module,
                               Provider<FilterApiImpl> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    public static HomeContractFactory create(
            ContractModule module, Provider<FilterApiImpl> interactorProvider) {
        return new HomeContractFactory(module, interactorProvider);
    }

    public static FilterApi provideContract(
            ContractModule instance, FilterApiImpl interactor) {
        return Preconditions.checkNotNull(
                instance.provideInteractorContract(interactor),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Calls the provider on every get(); the fragment scope on the module method is applied
     * outside this class.
     */
    @Override
    public FilterApi get() {
        return Preconditions.checkNotNull(
                module.provideInteractorContract(interactorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
