/*
 * Supplies AppConfigContract.AppConfigDataSource by passing an AppConfigModel from
 * interactorProvider through ProvidesModule2.provideInteractor. The get method repeats this on
 * every call. The static proxyProvidePresenter does it for an AppConfigModel the caller passes in.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.main.contract.AppConfigContract;
import com.cyvozo.children.parents.am.modules.main.model.AppConfigModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidesPresenterFactory2 implements Factory<AppConfigContract.AppConfigDataSource> {
    private final ProvidesModule2 module;

    private final Provider<AppConfigModel> interactorProvider;

    public ProvidesPresenterFactory2(ProvidesModule2 module,
                                     Provider<AppConfigModel> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public AppConfigContract.AppConfigDataSource get() {
        // ProvidesModule2.provideInteractor returns its argument, so a NullPointerException with
        // this message means interactorProvider produced null.
        return Preconditions.checkNotNull(module
                .provideInteractor(interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvidesPresenterFactory2 create(ProvidesModule2 module,
                                                   Provider<AppConfigModel> interactorProvider) {
        return new ProvidesPresenterFactory2(module, interactorProvider);
    }

    public static AppConfigContract.AppConfigDataSource proxyProvidePresenter(ProvidesModule2 instance, AppConfigModel interactor) {
        return Preconditions.checkNotNull(instance.provideInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
