/*
 * Dagger module that keeps a Context given at construction, builds an ImageBrowseAdapter from it,
 * and binds EmptyModel to EmptyContract.EmptyDataSource, both fragment-scoped.
 */
package com.cyvozo.children.parents.am.di.module;

import android.content.Context;

import com.cyvozo.children.parents.am.adapter.ImageBrowseAdapter;
import com.cyvozo.children.parents.am.modules.main.contract.EmptyContract;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.main.model.EmptyModel;

import dagger.Module;
import dagger.Provides;

@Module
public class ImageBrowseModule {
    /**
     * Set only through the constructor, so the module must be created by hand with a Context;
     * every adapter it makes gets this same Context.
     */
    private Context context;

    public ImageBrowseModule(Context context) {
        this.context = context;
    }

    @Provides
    @FragmentScope
    public ImageBrowseAdapter provideImageBrowseAdapter() {
        return new ImageBrowseAdapter(context);
    }

    @Provides
    @FragmentScope
    public EmptyContract.EmptyDataSource provideDataSource(EmptyModel interactor) {
        // Dagger builds the model; this method only returns it as the data-source interface.
        return interactor;
    }
}
