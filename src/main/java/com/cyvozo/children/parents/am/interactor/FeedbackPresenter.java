/*
 * Loads the customer service page for feedback. getFeedback calls
 * KidsApiService.getCustomerServicePage with no arguments and returns that Observable with the
 * SchedulersHelper transformer applied. onDestroy does nothing.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.FeedbackBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract3.FeedbackContract;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.lib_common.util.SchedulersHelper;

import javax.inject.Inject;

@FragmentScope
public class FeedbackPresenter implements FeedbackContract.Model {

    private KidsApiService apiService;

    @Inject
    public FeedbackPresenter(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 获取用户反馈信息
     *
     * @return 反馈信息
     */
    @Override
    public io.reactivex.Observable<BaseResponseBean<FeedbackBean>> getFeedback() {
        // The method takes no parameters, so every call makes the same request and differs only in
        // what the service returns.
        return apiService.getCustomerServicePage()
                .compose(SchedulersHelper.applySchedulers());
    }
}
