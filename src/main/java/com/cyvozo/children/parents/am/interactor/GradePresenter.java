/*
 * Holds the injected KidsApiService for the TextViewContract model but wraps no requests.
 * onDestroy is empty.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract3.TextViewContract;
import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Inject;

@FragmentScope
public class GradePresenter implements TextViewContract.Model {

    private KidsApiService apiService;

    @Inject
    public GradePresenter(KidsApiService apiService) {
        this.apiService = apiService;

    }

    @Override
    public void onDestroy() {

    }
}
