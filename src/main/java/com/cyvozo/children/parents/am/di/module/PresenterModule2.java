/*
 * Provides two fragment-scoped bindings: a manager built from the held view and the API service,
 * and ForgetPwdContract.Model bound to the ForgetPwdModel passed in. The module needs its MvpView
 * at construction.
 */
package com.cyvozo.children.parents.am.di.module;

import android.content.Context;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.contract.ForgetPwdContract;
import com.cyvozo.children.parents.am.user.model.ForgetPwdModel;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.lib_common.base.mvp.MvpView;

import dagger.Module;
import dagger.Provides;

@Module
public class PresenterModule2 {

    private MvpView view;

    public PresenterModule2(MvpView view) {
        this.view = view;
    }

    @Provides
    @FragmentScope
    public GeetestManager provideGeetestManager(KidsApiService mApiService){
        // The view goes in twice, once cast to Context and once as MvpView, so it must be both. A
        // view that is not a Context throws ClassCastException here.
        return new GeetestManager(((Context) view),mApiService,view);
    }

    @Provides
    @FragmentScope
    public ForgetPwdContract.Model provideContract(ForgetPwdModel interactor) {
        return interactor;
    }
}
