/*
 * Declares the MVP roles for a stage-evaluation screen. The presenter loads either a whole
 * evaluation or a single item, and the view shows the evaluation through its LceView methods and a
 * single item through showStageItem. The repository fetches both from parameter maps as
 * Observables.
 */
package com.cyvozo.children.parents.am.contract2;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.StageEvaluationBean;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.LceView;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

import java.util.Map;

public interface StageEvaluationContract {

    interface StageEvaluationPresenter extends MvpPresenter<StageEvaluationView> {

        void refreshStageEvaluation(boolean refresh, int topicId);

        void loadStageItem(long lessonId, int itemId);

    }

    interface StageEvaluationView extends MvpView, LceView<StageEvaluationBean> {

        void showStageItem(StageEvaluationBean.Item data, int topicId);
    }


    interface StageEvaluationRepository extends Destroyable {

        /**
         * Takes a loose key/value map, so the caller sets the required keys, not this interface.
         */
        Observable<BaseResponseBean<StageEvaluationBean>> fetchStageEvaluation(Map<String, Object> pram);

        Observable<BaseResponseBean<StageEvaluationBean.Item>> fetchStageEvaluationItem(Map<String, Object> pram);
    }
}
