/*
 * Supplies FeedbackContract.Model by taking a FeedbackPresenter from interactorProvider and
 * passing it through FeedbackModule.provideInteractor. The get method repeats both steps on each
 * call. The static proxyProvideInteractor skips the provider and works on a FeedbackPresenter
 * given directly.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.contract3.FeedbackContract;
import com.cyvozo.children.parents.am.interactor.FeedbackPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedbackInteractorFactory implements Factory<FeedbackContract.Model> {
    private final FeedbackModule module;

    private final Provider<FeedbackPresenter> interactorProvider;

    public FeedbackInteractorFactory(FeedbackModule module,
                                     Provider<FeedbackPresenter> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public FeedbackContract.Model get() {
        // FeedbackModule.provideInteractor returns its argument unchanged, so this check throws
        // NullPointerException only when interactorProvider.get returns null.
        return Preconditions.checkNotNull(module
                .provideInteractor(interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static FeedbackInteractorFactory create(FeedbackModule module,
                                                   Provider<FeedbackPresenter> interactorProvider) {
        return new FeedbackInteractorFactory(module, interactorProvider);
    }

    public static FeedbackContract.Model proxyProvideInteractor(FeedbackModule instance, FeedbackPresenter interactor) {
        return Preconditions.checkNotNull(instance.provideInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
