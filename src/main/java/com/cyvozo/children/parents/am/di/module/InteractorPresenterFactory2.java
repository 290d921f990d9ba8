package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.contract3.AccountContract;
import com.cyvozo.children.parents.am.interactor.CancelAccountInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies AccountContract.Model by passing a CancelAccountInteractor from interactorProvider
 * through ViewModule.provideInteractor. The static proxyProvidePresenter does the same for an
 * interactor already supplied.
 */
public final class InteractorPresenterFactory2 implements Factory<AccountContract.Model> {
    private final ViewModule module;

    private final Provider<CancelAccountInteractor> interactorProvider;

    public InteractorPresenterFactory2(ViewModule module, Provider<CancelAccountInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public AccountContract.Model get() {
        // The provider is consulted on every get, so reuse of the interactor depends on that
        // provider. A null module result throws NullPointerException.
        return Preconditions.checkNotNull(module.provideInteractor(interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static InteractorPresenterFactory2 create(ViewModule module, Provider<CancelAccountInteractor> interactorProvider) {
        return new InteractorPresenterFactory2(module, interactorProvider);
    }

    public static AccountContract.Model proxyProvidePresenter(ViewModule instance, CancelAccountInteractor interactor) {
        return Preconditions.checkNotNull(instance.provideInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
