/*
 * Supplies ShootGuideContract.Interactor by taking a ShootGuideInteractor from interactorProvider
 * and passing it to ShootGuideModule.providerInteractor. The module and provider are fixed at
 * construction, and create is only a static form of the constructor.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.videosquare.shootguide.ShootGuideContract;
import com.cyvozo.children.parents.am.modules.videosquare.shootguide.ShootGuideInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShootGuidePresenterFactory implements Factory<ShootGuideContract.Interactor> {
    private final ShootGuideModule module;
    /**
     * Asked for an interactor on every get(), so whether interactors are shared is decided by this
     * provider.
     */
    private final Provider<ShootGuideInteractor> interactorProvider;

    public ShootGuidePresenterFactory(ShootGuideModule module, Provider<ShootGuideInteractor> interactorProvider) {
        this.module = module;

        this.interactorProvider = interactorProvider;
    }

    @Override
    public ShootGuideContract.Interactor get() {
        // The provider is read first, then the module maps the instance to the contract type; a
        // null result throws NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.providerInteractor(this.interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ShootGuidePresenterFactory create(ShootGuideModule module, Provider<ShootGuideInteractor> interactorProvider) {
        return new ShootGuidePresenterFactory(module, interactorProvider);
    }

    /**
     * Same mapping and null check for a caller that already holds the interactor.
     */
    public static ShootGuideContract.Interactor proxyProvide(ShootGuideModule instance, ShootGuideInteractor interactor) {
        return Preconditions.checkNotNull(instance.providerInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
