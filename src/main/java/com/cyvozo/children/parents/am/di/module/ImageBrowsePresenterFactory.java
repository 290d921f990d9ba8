/*
 * Each get() takes an EmptyModel from the provider, passes it to
 * ImageBrowseModule.provideDataSource, which returns it unchanged, and rejects a null result.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.modules.main.contract.EmptyContract;
import com.cyvozo.children.parents.am.modules.main.model.EmptyModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds EmptyContract.EmptyDataSource via ImageBrowseModule.provideDataSource, fed by
 * interactorProvider.
 */
public final class ImageBrowsePresenterFactory implements Factory<EmptyContract.EmptyDataSource> {
    private final ImageBrowseModule module;
    /**
     * Asked for a model on every get(), so sharing of models depends on this provider.
     */
    private final Provider<EmptyModel> interactorProvider;

    public ImageBrowsePresenterFactory(ImageBrowseModule module, Provider<EmptyModel> interactorProvider) {
        this.module = module;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public EmptyContract.EmptyDataSource get() {
        // The provider runs before the module; because the module returns its argument as is, a
        // null from the provider is what would make checkNotNull throw NullPointerException.
        return Preconditions.checkNotNull(module.provideDataSource(this.interactorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ImageBrowsePresenterFactory create(ImageBrowseModule module, Provider<EmptyModel> interactorProvider) {
        return new ImageBrowsePresenterFactory(module, interactorProvider);
    }

    /**
     * Same call and check for a caller that already holds the model, bypassing the provider.
     */
    public static EmptyContract.EmptyDataSource proxyProvide(ImageBrowseModule instance, EmptyModel interactor) {
        return Preconditions.checkNotNull(instance.provideDataSource(interactor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
