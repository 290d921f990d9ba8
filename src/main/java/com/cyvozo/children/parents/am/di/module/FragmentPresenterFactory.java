/*
 * Supplies FilterListApi by passing a FilterListApiImpl from the provider through
 * ProvidesModule4.provideInteractor; a null result becomes NullPointerException. get() resolves
 * the implementation itself. The static provideInteractor takes one that is already resolved.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.course.contract.FilterListContract.FilterListApi;
import com.cyvozo.children.parents.course.impl.FilterListApiImpl;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentPresenterFactory implements Factory<FilterListApi> {
    /**
     * Shared by every get() call on this factory.
     */
    private final ProvidesModule4 module;
    private final Provider<FilterListApiImpl> interactorProvider;

    public FragmentPresenterFactory(ProvidesModule4 module,
                                    Provider<FilterListApiImpl> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    public static FragmentPresenterFactory create(
            ProvidesModule4 module, Provider<FilterListApiImpl> interactorProvider) {
        return new FragmentPresenterFactory(module, interactorProvider);
    }

    public static FilterListApi provideInteractor(
            ProvidesModule4 instance, FilterListApiImpl interactor) {
        return Preconditions.checkNotNull(
                instance.provideInteractor(interactor),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Nothing is stored between calls, so each get() hits the provider and the module again.
     */
    @Override
    public FilterListApi get() {
        return Preconditions.checkNotNull(
                module.provideInteractor(interactorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
