/*
 * Provides two FragmentScope bindings tied to one MvpView: a GeetestManager that uses the view as
 * both Context and view, and AccountContract.Model backed by CancelAccountInteractor.
 */
package com.cyvozo.children.parents.am.di.module;

import android.content.Context;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.contract3.AccountContract;
import com.cyvozo.children.parents.am.interactor.CancelAccountInteractor;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.lib_common.base.mvp.MvpView;

import dagger.Module;
import dagger.Provides;

@Module
public class ViewModule {
    private MvpView view;

    public ViewModule(MvpView mView) {
        this.view = mView;
    }

    @FragmentScope
    @Provides
    public GeetestManager provideGeetestManager(KidsApiService mApiService) {
        // Requires the view to be a Context; otherwise the cast throws ClassCastException.
        return new GeetestManager((Context) view, mApiService, view);
    }

    @FragmentScope
    @Provides
    public AccountContract.Model provideInteractor(CancelAccountInteractor interactor) {
        return interactor;
    }
}
