/*
 * Implements the test center interactor on top of KidsApiService. Each method builds its request,
 * calls one API method and applies the shared SchedulersHelper.ioToMain() transformer before
 * returning the Observable for the presenter to subscribe to. The class holds no state except the
 * injected service.
 */
package com.cyvozo.children.parents.am.testcenter.interactor;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.CheckGradeResult;
import com.cyvozo.children.parents.aidl.api.bean.TestCenterBean;
import com.cyvozo.children.parents.aidl.api.bean.TestCenterGradeSubjectDict;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.testcenter.contract.TestCenterContract;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class TestCenterInteractor implements TestCenterContract.Interactor {

    private KidsApiService apiService;

    @Inject
    public TestCenterInteractor(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponseBean<CheckGradeResult>> checkGrade(String gradeCode, String subjectCode) {
        // Request parameters go into a map keyed by "gradeCode" and "subjectCode". HashMap accepts
        // null values, so nulls are passed along as given.
        Map<String, Object> params = new HashMap<>();
        params.put("gradeCode", gradeCode);
        params.put("subjectCode", subjectCode);
        return apiService.confirmPreTestGrade(params).compose(SchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<List<TestCenterGradeSubjectDict>>> fetchGradeSubjects() {
        return apiService.getGradeSubjectDict().compose(SchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<CheckGradeResult>> checkGradeBySubject(String subjectCode) {
        // Only subjectCode is sent here, yet the answer has the same CheckGradeResult type that
        // checkGrade returns.
        Map<String, Object> params = new HashMap<>();
        params.put("subjectCode", subjectCode);
        return apiService.checkPreTest(params).compose(SchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<TestCenterBean>> fetchTestCenter() {
        return apiService.getPreTestCenter().compose(SchedulersHelper.ioToMain());
    }

    /**
     * There is nothing to release, because the interactor keeps no subscriptions of its own.
     */
    @Override
    public void onDestroy() {

    }
}
