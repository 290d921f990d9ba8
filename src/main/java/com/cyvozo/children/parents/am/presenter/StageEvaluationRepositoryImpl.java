/*
 * Implements the stage-evaluation repository as a thin pass-through: each fetch hands the caller's
 * parameter map unchanged to KidsApiService and applies SchedulersHelper.ioToMain() to the result.
 * No keys are added or checked here, so the caller must build a complete map.
 */
package com.cyvozo.children.parents.am.presenter;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.StageEvaluationBean;
import com.cyvozo.children.parents.am.contract2.StageEvaluationContract;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class StageEvaluationRepositoryImpl implements StageEvaluationContract.StageEvaluationRepository {

    private KidsApiService apiService;

    @Inject
    public StageEvaluationRepositoryImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponseBean<StageEvaluationBean>> fetchStageEvaluation(Map<String, Object> pram) {
        // The full evaluation and the single item come from two different service methods, but
        // both take a map and return an Observable.
        return apiService.getStageEvaluations(pram).compose(SchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<StageEvaluationBean.Item>> fetchStageEvaluationItem(Map<String, Object> pram) {
        return apiService.getStageEvaluationSingle(pram).compose(SchedulersHelper.ioToMain());
    }

    @Override
    public void onDestroy() {

    }
}
