package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.contract.FractionTaskContract;
import com.cyvozo.children.parents.am.model.FractionTaskInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The module method is spelled providerInteractor, not provideInteractor. Renaming it on
 * FractionTaskFragmentModule means changing both calls in this class.
 */
public final class ActivityContractFactory implements Factory<FractionTaskContract.Interactor> {
    private final FractionTaskFragmentModule module;
    private final Provider<FractionTaskInteractor> interactorProvider;

    public ActivityContractFactory(FractionTaskFragmentModule module,
                                   Provider<FractionTaskInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    public static ActivityContractFactory create(
            FractionTaskFragmentModule module, Provider<FractionTaskInteractor> interactorProvider) {
        return new ActivityContractFactory(module, interactorProvider);
    }

    public static FractionTaskContract.Interactor provideActivityContract(
            FractionTaskFragmentModule instance, FractionTaskInteractor interactor) {
        return Preconditions.checkNotNull(
                instance.providerInteractor(interactor),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FractionTaskContract.Interactor get() {
        // The interactor comes from the provider first and then goes through the module. A null
        // result throws NullPointerException instead of being injected as an Interactor.
        return Preconditions.checkNotNull(
                module.providerInteractor(interactorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
