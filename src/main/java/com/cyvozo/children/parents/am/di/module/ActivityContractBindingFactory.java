package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.contract.FractionTaskContract;
import com.cyvozo.children.parents.am.model.FractionTaskInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies FractionTaskContract.Interactor through ActivityContractModule.provideActivityContract.
 * That module cannot be created without a view, so this factory needs the already-built module
 * instance.
 */
public final class ActivityContractBindingFactory implements Factory<FractionTaskContract.Interactor> {
    private final ActivityContractModule module;
    private final Provider<FractionTaskInteractor> interactorProvider;

    public ActivityContractBindingFactory(ActivityContractModule module,
                                          Provider<FractionTaskInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    public static ActivityContractBindingFactory create(
            ActivityContractModule module, Provider<FractionTaskInteractor> interactorProvider) {
        return new ActivityContractBindingFactory(module, interactorProvider);
    }

    public static FractionTaskContract.Interactor provideActivityContract(
            ActivityContractModule instance, FractionTaskInteractor interactor) {
        return Preconditions.checkNotNull(
                instance.provideActivityContract(interactor),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FractionTaskContract.Interactor get() {
        // Keeps no instance of its own: each call resolves a FractionTaskInteractor from the
        // provider and calls the module again. A null result throws NullPointerException here.
        return Preconditions.checkNotNull(
                module.provideActivityContract(interactorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
