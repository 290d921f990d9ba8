/*
 * Supplies ImageBrowseAdapter by calling ImageBrowseModule.provideImageBrowseAdapter and refusing
 * a null result.
 */
package com.cyvozo.children.parents.am.di.module;

import com.cyvozo.children.parents.am.adapter.ImageBrowseAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageBrowseAdapterFactory implements Factory<ImageBrowseAdapter> {
    private final ImageBrowseModule module;

    public ImageBrowseAdapterFactory(ImageBrowseModule module) {
        this.module = module;
    }

    @Override
    public ImageBrowseAdapter get() {
        // No cache here: each get() calls the module, which creates a new adapter from its stored
        // Context; a null result throws NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideImageBrowseAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ImageBrowseAdapterFactory create(ImageBrowseModule module) {
        return new ImageBrowseAdapterFactory(module);
    }

    /**
     * Static path for callers holding only the module; it applies the same null check as get().
     */
    public static ImageBrowseAdapter proxyProvide(ImageBrowseModule instance) {
        return Preconditions.checkNotNull(instance.provideImageBrowseAdapter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
