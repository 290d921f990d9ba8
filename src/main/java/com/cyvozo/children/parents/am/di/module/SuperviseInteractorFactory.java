/*
 * Provides SuperviseContract.Interactor by taking a SuperviseInteractor from the provider and
 * passing it to SocketModule2.provideSuperviseInteractor, which returns it unchanged. get()
 * resolves on each call. The static method takes the interactor ready-made.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseContract;
import com.cyvozo.children.parents.am.modules.video.supervise.SuperviseInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SuperviseInteractorFactory implements Factory<SuperviseContract.Interactor> {
    /**
     * This method of SocketModule2 ignores its view, but the module still has to be built with
     * one.
     */
    private final SocketModule2 module;
    private final Provider<SuperviseInteractor> interactorProvider;

    public SuperviseInteractorFactory(SocketModule2 module,
                                      Provider<SuperviseInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    public static SuperviseInteractorFactory create(
            SocketModule2 module, Provider<SuperviseInteractor> interactorProvider) {
        return new SuperviseInteractorFactory(module, interactorProvider);
    }

    public static SuperviseContract.Interactor provideSuperviseInteractor(
            SocketModule2 instance, SuperviseInteractor interactor) {
        return Preconditions.checkNotNull(
                instance.provideSuperviseInteractor(interactor),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * A null here can only come from the provider, because the module returns its input. The check
     * turns it into NullPointerException.
     */
    @Override
    public SuperviseContract.Interactor get() {
        return Preconditions.checkNotNull(
                module.provideSuperviseInteractor(interactorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
