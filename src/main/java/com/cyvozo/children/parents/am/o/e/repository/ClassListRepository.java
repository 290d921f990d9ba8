/*
 * Maps the class-list interactor's four calls onto API service requests. Each request wraps its
 * arguments in a body object where one is needed and composes the result with
 * SchedulersHelper.ioToMain. The repository holds only the injected service, and its teardown is
 * empty.
 */
package com.cyvozo.children.parents.am.o.e.repository;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassFilterBean;
import com.cyvozo.children.parents.aidl.api.bean.CommonList;
import com.cyvozo.children.parents.aidl.api.bean.FeedbackBean;
import com.cyvozo.children.parents.am.api.body.ClassCheckBody;
import com.cyvozo.children.parents.am.api.body.ClassFilterBody;
import com.cyvozo.children.parents.am.api.body.ClassSelectBody;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.o.e.contract.ClassListContract;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class ClassListRepository implements ClassListContract.ClassListInteractor {

    KidsApiService apiService;

    @Inject
    public ClassListRepository(KidsApiService apiService) {
        this.apiService = apiService;
    }



    /**
     * 选择班级
     *
     * @return 选择结果
     */

    @Override
    public Observable<BaseResponseBean<ClassBean>> selectClass(int classId, int pkgType, String subjectCode, int type) {
        // The four selection values are packed into one ClassSelectBody in the same order they are
        // received.
        return apiService.selectSmallClass(new ClassSelectBody(classId, pkgType, subjectCode, type)).compose(SchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<FeedbackBean>> getFeedback() {
        // Feedback data, which the presenter reads for the teacher's phone numbers, comes from the
        // customer-service page request and needs no body.
        return apiService.getCustomerServicePage().compose(SchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<List<ClassFilterBean>>> getFilters(String code) {
        // Filter options reuse the subject-check body, which carries only the subject code.
        return apiService.getSmallClassConditions(new ClassCheckBody(code)).compose(SchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<CommonList<ClassBean>>> getClassList(String gender, int pageNo, String subjectCode, String time, String planId) {
        // All five list parameters go into one ClassFilterBody, and null filters are passed
        // through as given.
        return apiService.listSmallClasses(new ClassFilterBody(gender, pageNo, subjectCode, time, planId)).compose(SchedulersHelper.ioToMain());
    }

    @Override
    public void onDestroy() {

    }
}
