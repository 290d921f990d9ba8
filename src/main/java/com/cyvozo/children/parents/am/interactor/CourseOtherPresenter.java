/*
 * Loads the remaining-course information. getCourseOther calls
 * KidsApiService.getOtherRemainCourseInfo with no arguments and returns that Observable of a list
 * with the SchedulersHelper transformer applied. onDestroy is empty.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseOtherBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract3.CourseOtherContract;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.lib_common.util.SchedulersHelper;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class CourseOtherPresenter implements CourseOtherContract.Model {

    private KidsApiService apiService;

    @Inject
    public CourseOtherPresenter(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 获取其他信息
     *
     * @return 课程信息
     */
    @Override
    public io.reactivex.Observable<BaseResponseBean<List<CourseOtherBean>>> getCourseOther() {
        // Apart from the scheduler transformer, no filtering or mapping happens here, so the list
        // reaches the caller as the service emits it.
        return apiService.getOtherRemainCourseInfo()
                .compose(SchedulersHelper.applySchedulers());
    }

}
