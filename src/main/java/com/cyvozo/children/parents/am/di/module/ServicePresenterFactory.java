/*
 * Each get() takes a UserInfoPresenter from the provider and passes it to
 * ServiceModule.provideMeModel, which returns it unchanged, then rejects a null result.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.contract3.MeContract;
import com.cyvozo.children.parents.am.interactor.UserInfoPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds MeContract.Model via ServiceModule.provideMeModel, fed by a UserInfoPresenter
 * provider.
 */
public final class ServicePresenterFactory implements Factory<MeContract.Model> {
    private final ServiceModule module;
    /**
     * Asked for a presenter on every get(), so whether presenters are shared depends on this
     * provider.
     */
    private final Provider<UserInfoPresenter> interactorProvider;

    public ServicePresenterFactory(ServiceModule module, Provider<UserInfoPresenter> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public MeContract.Model get() {
        // Because provideMeModel returns its argument as is, a null from the provider is what
        // would make checkNotNull throw NullPointerException.
        return Preconditions.checkNotNull(module.provideMeModel(this.interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ServicePresenterFactory create(ServiceModule module, Provider<UserInfoPresenter> interactorProvider) {
        return new ServicePresenterFactory(module, interactorProvider);
    }

    /**
     * Same call and check for a caller that already holds the presenter, skipping the provider.
     */
    public static MeContract.Model proxyProvide(ServiceModule instance, UserInfoPresenter interactor) {
        return Preconditions.checkNotNull(instance.provideMeModel(interactor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
