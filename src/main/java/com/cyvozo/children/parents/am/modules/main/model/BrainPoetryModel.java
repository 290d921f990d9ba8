/*
 * Fetches the list for the poetry screen, choosing between two KidsApiService endpoints by the
 * isPoetry flag and applying SchedulersHelper.applySchedulers() to either result.
 */
package com.cyvozo.children.parents.am.modules.main.model;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.BrainPoetryBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.main.contract.BrainPoetryContract;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class BrainPoetryModel implements BrainPoetryContract.BrainPoetryDataSource {

    private KidsApiService apiService;

    @Inject
    public BrainPoetryModel(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponseBean<List<BrainPoetryBean>>> getBrainPoetries(boolean isPoetry) {
        // true selects the poetry list; false selects the picture game list, e.g.
        // getBrainPoetries(false) calls getPictureGameList, and both results share the List of
        // BrainPoetryBean type.
        if (isPoetry) {
            return apiService.getPoetryList()
                    .compose(SchedulersHelper.applySchedulers());
        } else {
            return apiService.getPictureGameList()
                    .compose(SchedulersHelper.applySchedulers());
        }
    }

    /**
     * Empty because no state is held beyond the service.
     */
    @Override
    public void onDestroy() {

    }
}
