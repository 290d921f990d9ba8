/*
 * Fetches paged class-hour records. getCourseExplicit wraps its four ints in a CourseExplicitBody,
 * posts the body through KidsApiService.getConsumeAndGainRecords, and returns the Observable with
 * the SchedulersHelper transformer applied. onDestroy holds nothing and does nothing.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.CommonList;
import com.cyvozo.children.parents.aidl.api.bean.CourseExplicitBean;
import com.cyvozo.children.parents.am.api.body.CourseExplicitBody;
import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.contract3.CourseExplicitContract;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.lib_common.util.SchedulersHelper;

import javax.inject.Inject;

@AppScope
public class CourseExplicitPresenter implements CourseExplicitContract.Model {

    private KidsApiService apiService;

    @Inject
    public CourseExplicitPresenter(KidsApiService mApiService) {
        this.apiService = mApiService;
    }

    /**
     * @brief  销毁对象
     */
    @Override
    public void onDestroy() {

    }

    /**
     * @brief  分页获取课时明细
     */
    @Override
    public io.reactivex.Observable<BaseResponseBean<CommonList<CourseExplicitBean>>> getCourseExplicit(int inputType, int page, int size, int tabType) {
        // The body is built in the same order as the parameters (inputType, page, size, tabType).
        // No range checks are made, so a zero or negative page or size is sent as given.
        return apiService.getConsumeAndGainRecords(new CourseExplicitBody(inputType,page,size,tabType))
                .compose(SchedulersHelper.applySchedulers());
    }

}
