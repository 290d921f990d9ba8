/*
 * Fills the data source role of EmptyContract; it stores the injected KidsApiService and issues no
 * requests.
 */
package com.cyvozo.children.parents.am.modules.main.model;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.main.contract.EmptyContract;

import javax.inject.Inject;

@FragmentScope
public class EmptyModel implements EmptyContract.EmptyDataSource {

    private KidsApiService apiService;

    @Inject
    public EmptyModel(KidsApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Empty because the model opens nothing that needs closing.
     */
    @Override
    public void onDestroy() {

    }
}
