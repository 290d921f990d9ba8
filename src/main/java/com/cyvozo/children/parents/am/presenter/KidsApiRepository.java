package com.cyvozo.children.parents.am.presenter;

import com.cyvozo.children.parents.am.api.KidsApiService;

import javax.inject.Inject;

/**
 * Repository over the gateway service. KidsApiRepositoryFactory builds a new one on every get().
 */
public class KidsApiRepository {

    private final KidsApiService apiService;

    @Inject
    public KidsApiRepository(KidsApiService apiService) {
        this.apiService = apiService;
    }
}
