/*
 * Builds a GeetestManager under FragmentScope from the MvpView given at construction, which also
 * serves as its Context.
 */
package com.cyvozo.children.parents.am.di.module;

import android.content.Context;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.lib_common.base.mvp.MvpView;

import dagger.Module;
import dagger.Provides;

@Module
public class ViewApiModule {
    private MvpView view;

    public ViewApiModule(MvpView mView) {
        this.view = mView;
    }

    @FragmentScope
    @Provides
    public GeetestManager provideGeetestManager(KidsApiService mApiService) {
        // The view is cast straight to Context, so a view that is not a Context, such as a
        // Fragment, throws ClassCastException here.
        return new GeetestManager((Context) view, mApiService, view);
    }
}
