/*
 * Fetches the evaluation report for the test report screen through KidsApiService and applies
 * SchedulersHelper.ioToMain() to the returned Observable. The presenter subscribes to that
 * Observable. The interactor keeps only the injected service, so onDestroy has nothing to release.
 */
package com.cyvozo.children.parents.am.testcenter.interactor;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.TestReportBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.testcenter.contract.TestReportContract;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import javax.inject.Inject;

@FragmentScope
public class TestReportInteractor implements TestReportContract.Interactor {

    private KidsApiService apiService;

    @Inject
    public TestReportInteractor(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponseBean<TestReportBean>> fetchTestReport() {
        return apiService.getEvaluationReport().compose(SchedulersHelper.ioToMain());
    }

    @Override
    public void onDestroy() {

    }
}
