package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectContract.Interactor;
import com.cyvozo.children.parents.am.modules.autodetect.AutoDetectInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoDetectPresenterFactory implements Factory<Interactor> {
    /**
     * The same module instance serves every get() call.
     */
    private final SocketModule module;
    private final Provider<AutoDetectInteractor> interactorProvider;

    public AutoDetectPresenterFactory(SocketModule module,
                                      Provider<AutoDetectInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    public static AutoDetectPresenterFactory create(
            SocketModule module, Provider<AutoDetectInteractor> interactorProvider) {
        return new AutoDetectPresenterFactory(module, interactorProvider);
    }

    public static Interactor provideAutoDetectContract(
            SocketModule instance, AutoDetectInteractor interactor) {
        return Preconditions.checkNotNull(
                instance.provideInteractor(interactor),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The provider is asked on each call, so this factory never caches. A null from the module
     * throws NullPointerException with the message below.
     */
    @Override
    public Interactor get() {
        return Preconditions.checkNotNull(
                module.provideInteractor(interactorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
