/*
 * Holds the injected KidsApiService for the ExplicitActivityContract model without wrapping any
 * request. Its only method, onDestroy, is empty.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract3.ExplicitActivityContract;
import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Inject;

@FragmentScope
public class ProfilePresenter implements ExplicitActivityContract.Model {

    private KidsApiService apiService;

    @Inject
    public ProfilePresenter(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void onDestroy() {

    }
}
