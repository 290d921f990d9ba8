/*
 * Supplies ExplicitActivityContract.Model by taking a ProfilePresenter from interactorProvider and
 * passing it through AccompanyModule.provideInteractor. The get method does this anew on each
 * call. The static proxyProvidePresenter applies the same module call and null check to a
 * ProfilePresenter the caller already holds.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.contract3.ExplicitActivityContract;
import com.cyvozo.children.parents.am.interactor.ProfilePresenter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccompanyPresenterFactory implements Factory<ExplicitActivityContract.Model> {
    private final AccompanyModule module;

    private final Provider<ProfilePresenter> interactorProvider;

    public AccompanyPresenterFactory(AccompanyModule module,
                                     Provider<ProfilePresenter> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public ExplicitActivityContract.Model get() {
        // AccompanyModule.provideInteractor returns its argument, so this NullPointerException is
        // raised only when interactorProvider yields null.
        return Preconditions.checkNotNull(module
                .provideInteractor(interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AccompanyPresenterFactory create(AccompanyModule module,
                                                   Provider<ProfilePresenter> interactorProvider) {
        return new AccompanyPresenterFactory(module, interactorProvider);
    }

    public static ExplicitActivityContract.Model proxyProvidePresenter(AccompanyModule instance, ProfilePresenter interactor) {
        return Preconditions.checkNotNull(instance.provideInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
