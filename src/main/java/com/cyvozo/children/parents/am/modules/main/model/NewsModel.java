/*
 * Fetches one page of news through KidsApiService, packing sid, lastId and pageSize into a
 * NewsPageBody and applying SchedulersHelper.applySchedulers() to the result.
 */
package com.cyvozo.children.parents.am.modules.main.model;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.NewsSingleBean;
import com.cyvozo.children.parents.am.api.body.NewsPageBody;
import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.main.contract.NewsContract;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

/**
 * AppScope, like HomeDetailModel.
 */
@AppScope
public class NewsModel implements NewsContract.NewsDataSource {

    private KidsApiService apiService;

    @Inject
    public NewsModel(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponseBean<List<NewsSingleBean>>> getNewsPage(int sid, int lastId, int pageSize) {
        // The body takes the arguments in a different order from this method: getNewsPage(3, 120,
        // 20) builds NewsPageBody(120, 20, 3).
        return apiService.getNewsPages(new NewsPageBody(lastId, pageSize, sid))
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public void onDestroy() {

    }
}
