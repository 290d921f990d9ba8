/*
 * Serves BehaviorValidateContract.Model to the graph. get() resolves a BehaviorValidateModel,
 * hands it to PresenterModule.provideInteractor and throws if that returns null. The static
 * provideContract runs the same module call for a caller holding both objects, bypassing the
 * provider.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.contract.BehaviorValidateContract.Model;
import com.cyvozo.children.parents.am.user.model.BehaviorValidateModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Model here is the imported BehaviorValidateContract.Model. It is obtained from
 * PresenterModule.provideInteractor using a BehaviorValidateModel from the provider.
 */
public final class ContractFactory implements Factory<Model> {
    /**
     * PresenterModule also backs MinePresenterFactory, which uses it for a different type.
     */
    private final PresenterModule module;
    private final Provider<BehaviorValidateModel> interactorProvider;

    public ContractFactory(PresenterModule module,
                           Provider<BehaviorValidateModel> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    public static ContractFactory create(
            PresenterModule module, Provider<BehaviorValidateModel> interactorProvider) {
        return new ContractFactory(module, interactorProvider);
    }

    public static Model provideContract(
            PresenterModule instance, BehaviorValidateModel interactor) {
        return Preconditions.checkNotNull(
                instance.provideInteractor(interactor),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * No caching here: each call asks the provider again and calls the module again.
     */
    @Override
    public Model get() {
        return Preconditions.checkNotNull(
                module.provideInteractor(interactorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
