/*
 * Keeps one MvpView and provides, under FragmentScope, a GeetestManager built from it and a
 * KidsApiService. It also binds BehaviorValidateContract.Model to BehaviorValidateModel.
 */
package com.cyvozo.children.parents.am.di.module;

import android.content.Context;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.children.parents.contract.BehaviorValidateContract;
import com.cyvozo.children.parents.am.user.model.BehaviorValidateModel;
import com.cyvozo.lib_common.base.mvp.MvpView;

import dagger.Module;
import dagger.Provides;

@Module
public class PresenterModule {

    private MvpView view;

    public PresenterModule(MvpView view) {
        this.view = view;
    }

    @Provides
    @FragmentScope
    public GeetestManager provideGeetestManager(KidsApiService mApiService) {
        // The same view is passed both as a Context and as the MvpView. A view that is not a
        // Context throws ClassCastException when this binding is requested.
        return new GeetestManager((Context) view, mApiService, view);
    }

    @Provides
    @FragmentScope
    public BehaviorValidateContract.Model provideInteractor(BehaviorValidateModel interactor) {
        return interactor;
    }
}
