package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.feature.task.contract.TaskActivityContract;
import com.cyvozo.children.parents.am.feature.task.model.TaskActivityInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies TaskActivityContract.Interactor through ActivityContractModule.provideActivityContract.
 * That module cannot be created without a view, so this factory needs the already-built module
 * instance.
 */
public final class ActivityContractBindingFactory implements Factory<TaskActivityContract.Interactor> {
    private final ActivityContractModule module;
    private final Provider<TaskActivityInteractor> interactorProvider;

    public ActivityContractBindingFactory(ActivityContractModule module,
                                          Provider<TaskActivityInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    public static ActivityContractBindingFactory create(
            ActivityContractModule module, Provider<TaskActivityInteractor> interactorProvider) {
        return new ActivityContractBindingFactory(module, interactorProvider);
    }

    public static TaskActivityContract.Interactor provideActivityContract(
            ActivityContractModule instance, TaskActivityInteractor interactor) {
        return Preconditions.checkNotNull(
                instance.provideActivityContract(interactor),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public TaskActivityContract.Interactor get() {
        // Keeps no instance of its own: each call resolves a TaskActivityInteractor from the
        // provider and calls the module again. A null result throws NullPointerException here.
        return Preconditions.checkNotNull(
                module.provideActivityContract(interactorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
