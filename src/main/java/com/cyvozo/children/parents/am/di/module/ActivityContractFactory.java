/*
 * Makes a Dagger factory for the FractionTaskContract.Interactor interface from an
 * ActivityContractModule and a FractionTaskInteractor provider. get() resolves an interactor,
 * passes it through the module and fails fast on null. The static method does the same for a
 * caller that already holds both objects, as ActivityContractBindingFactory also does.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.contract.FractionTaskContract;
import com.cyvozo.children.parents.am.model.FractionTaskInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The module method is provideActivityContract. Renaming it on ActivityContractModule means
 * changing both calls in this class.
 */
public final class ActivityContractFactory implements Factory<FractionTaskContract.Interactor> {
    /**
     * This has to be a module built with its view, since ActivityContractModule has no no-argument
     * constructor.
     */
    private final ActivityContractModule module;
    private final Provider<FractionTaskInteractor> interactorProvider;

    public ActivityContractFactory(ActivityContractModule module,
                                   Provider<FractionTaskInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    public static ActivityContractFactory create(
            ActivityContractModule module, Provider<FractionTaskInteractor> interactorProvider) {
        return new ActivityContractFactory(module, interactorProvider);
    }

    public static FractionTaskContract.Interactor provideActivityContract(
            ActivityContractModule instance, FractionTaskInteractor interactor) {
        return Preconditions.checkNotNull(
                instance.provideActivityContract(interactor),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The module returns its argument unchanged, so the result is the provider's own object, and a
     * null interactor trips the check here.
     */
    @Override
    public FractionTaskContract.Interactor get() {
        return Preconditions.checkNotNull(
                module.provideActivityContract(interactorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
