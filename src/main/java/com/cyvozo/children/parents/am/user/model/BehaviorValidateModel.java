/*
 * Fragment-scoped model for the behavior-validation screen. It keeps the injected KidsApiService
 * but defines no requests, and its onDestroy hook releases nothing.
 */
package com.cyvozo.children.parents.am.user.model;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.contract.BehaviorValidateContract;

import javax.inject.Inject;

@FragmentScope
public class BehaviorValidateModel implements BehaviorValidateContract.Model {
    private KidsApiService apiService;

    /**
     * Built by BehaviorValidateModelFactory, which passes in a service taken from its provider.
     */
    @Inject
    public BehaviorValidateModel(KidsApiService mApiService) {
        this.apiService = mApiService;
    }

    @Override
    public void onDestroy() {

    }
}
