/*
 * Gives Dagger the stage evaluation repository interface. It pairs a module instance with a
 * provider of the implementation. get() pulls an implementation from the provider, hands it to the
 * module and rejects a null result. The static create and provide methods let a caller do the same
 * without the provider field.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.contract2.StageEvaluationContract;
import com.cyvozo.children.parents.am.presenter.StageEvaluationRepositoryImpl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Despite the class name, this supplies StageEvaluationContract.StageEvaluationRepository from
 * StageEvaluationModule.provideInteractor. The static method is named provideActionContract but
 * calls that same module method.
 */
public final class ActionPresenterFactory implements Factory<StageEvaluationContract.StageEvaluationRepository> {
    /**
     * Held for the factory's lifetime, so every get() call goes through this one module instance.
     */
    private final StageEvaluationModule module;
    /**
     * Queried again on each get(); whether it hands back a new or a shared implementation depends
     * on how the provider itself was built.
     */
    private final Provider<StageEvaluationRepositoryImpl> interactorProvider;

    public ActionPresenterFactory(StageEvaluationModule module,
                                 Provider<StageEvaluationRepositoryImpl> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    public static ActionPresenterFactory create(
            StageEvaluationModule module, Provider<StageEvaluationRepositoryImpl> interactorProvider) {
        return new ActionPresenterFactory(module, interactorProvider);
    }

    public static StageEvaluationContract.StageEvaluationRepository provideActionContract(
            StageEvaluationModule instance, StageEvaluationRepositoryImpl interactor) {
        return Preconditions.checkNotNull(
                instance.provideInteractor(interactor),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Nothing is cached, so two calls make two provider calls and two module calls. A null from
     * the module raises NullPointerException with the message below rather than passing null into
     * the graph.
     */
    @Override
    public StageEvaluationContract.StageEvaluationRepository get() {
        return Preconditions.checkNotNull(
                module.provideInteractor(interactorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
