/*
 * Supplies ClassAfterVideoContract.Interactor by taking a ClassAfterVideoInteractor from
 * interactorProvider and passing it to ClassAfterVideoModule.providerInteractor. The module and
 * provider are set once at construction, and create is only a static form of the constructor.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.contract2.ClassAfterVideoContract;
import com.cyvozo.children.parents.am.presenter.ClassAfterVideoInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoursePresenterFactory implements Factory<ClassAfterVideoContract.Interactor> {
    private final ClassAfterVideoModule module;
    /**
     * Asked for an instance on every get(), so sharing of interactors is decided by this provider.
     */
    private final Provider<ClassAfterVideoInteractor> interactorProvider;

    public CoursePresenterFactory(ClassAfterVideoModule module, Provider<ClassAfterVideoInteractor> interactorProvider) {
        this.module = module;

        this.interactorProvider = interactorProvider;
    }

    @Override
    public ClassAfterVideoContract.Interactor get() {
        // The provider is read first, then the module maps the instance to the contract type; a
        // null from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.providerInteractor(this.interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CoursePresenterFactory create(ClassAfterVideoModule module, Provider<ClassAfterVideoInteractor> interactorProvider) {
        return new CoursePresenterFactory(module, interactorProvider);
    }

    /**
     * Same mapping and null check for a caller that already holds the interactor, so no provider
     * is involved.
     */
    public static ClassAfterVideoContract.Interactor proxyProvide(ClassAfterVideoModule instance, ClassAfterVideoInteractor interactor) {
        return Preconditions.checkNotNull(instance.providerInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
