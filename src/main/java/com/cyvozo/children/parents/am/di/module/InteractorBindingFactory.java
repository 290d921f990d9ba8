/*
 * Provides MessageSwitchContract.Model by sending a MessageSwitchInteractor from the provider
 * through InteractorBindingModule, which hands the same object back. get() resolves on each call.
 * provideInteractorContract is the static form for a caller that already holds the module and the
 * interactor.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.contract3.MessageSwitchContract;
import com.cyvozo.children.parents.am.interactor.MessageSwitchInteractor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InteractorBindingFactory implements Factory<MessageSwitchContract.Model> {
    /**
     * Kept for the factory's life and called on every get().
     */
    private final InteractorBindingModule module;
    private final Provider<MessageSwitchInteractor> interactorProvider;

    public InteractorBindingFactory(InteractorBindingModule module,
                                    Provider<MessageSwitchInteractor> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    public static InteractorBindingFactory create(
            InteractorBindingModule module, Provider<MessageSwitchInteractor> interactorProvider) {
        return new InteractorBindingFactory(module, interactorProvider);
    }

    public static MessageSwitchContract.Model provideInteractorContract(
            InteractorBindingModule instance, MessageSwitchInteractor interactor) {
        return Preconditions.checkNotNull(
                instance.provideInteractorContract(interactor),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Since the module returns its input, a null result means the provider gave null. The check
     * then throws NullPointerException rather than returning it.
     */
    @Override
    public MessageSwitchContract.Model get() {
        return Preconditions.checkNotNull(
                module.provideInteractorContract(interactorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
