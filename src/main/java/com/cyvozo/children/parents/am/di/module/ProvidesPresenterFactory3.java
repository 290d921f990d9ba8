/*
 * Each get takes a ReserveSuccessInteractor from interactorProvider and passes it to
 * ReserveSuccessModule.provideInteractor. The static create builds the factory from a module and a
 * provider. The static proxyProvidePresenter runs the same module call for an interactor already
 * in hand.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.main.contract.ReserveSuccessContract;
import com.cyvozo.children.parents.am.modules.main.model.ReserveSuccessInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts ReserveSuccessInteractor to ReserveSuccessContract.Interactor through
 * ReserveSuccessModule.provideInteractor.
 */
public final class ProvidesPresenterFactory3 implements Factory<ReserveSuccessContract.Interactor> {
    private final ReserveSuccessModule module;

    private final Provider<ReserveSuccessInteractor> interactorProvider;

    /**
     * Stores both arguments without null checks. A null module or provider shows up as
     * NullPointerException only on the first get.
     */
    public ProvidesPresenterFactory3(ReserveSuccessModule module,
                                     Provider<ReserveSuccessInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public ReserveSuccessContract.Interactor get() {
        // interactorProvider is asked on every get(), so reuse depends on that binding. A null
        // from provideInteractor throws NullPointerException with this message.
        return Preconditions.checkNotNull(module
                .provideInteractor(interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvidesPresenterFactory3 create(ReserveSuccessModule module,
                                                   Provider<ReserveSuccessInteractor> interactorProvider) {
        return new ProvidesPresenterFactory3(module, interactorProvider);
    }

    /**
     * Skips interactorProvider entirely. So the instance passed here is the one handed to the
     * module, and the same null check applies to the result.
     */
    public static ReserveSuccessContract.Interactor proxyProvidePresenter(ReserveSuccessModule instance, ReserveSuccessInteractor interactor) {
        return Preconditions.checkNotNull(instance.provideInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
