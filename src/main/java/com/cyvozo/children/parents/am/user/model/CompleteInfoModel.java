package com.cyvozo.children.parents.am.user.model;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.GradeSubjectDict;
import com.cyvozo.children.parents.am.api.body.CompleteUserInfoBody;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.contract.CompleteInfoContract;
import com.cyvozo.lib_common.util.SchedulersHelper;

import f.c.b0;

import java.util.List;

import javax.inject.Inject;

/**
 * Fragment-scoped model: each request goes to KidsApiService, with
 * SchedulersHelper.applySchedulers() passed to the returned stream.
 */
@FragmentScope
public class CompleteInfoModel implements CompleteInfoContract.Model {
    private KidsApiService apiService;

    @Inject
    public CompleteInfoModel(KidsApiService mApiService) {
        this.apiService = mApiService;
    }

    @Override
    public b0<BaseResponseBean<List<GradeSubjectDict>>> fetchGradeSubjects() {
        return apiService.getGradeSubjectDicts().r0(SchedulersHelper.applySchedulers());
    }

    @Override
    public b0<BaseResponseBean<Object>> completeUserInfo(String channel, String name, String grade, String subject) {
        // The fifth body field is always sent as null from this model.
        return apiService.supplyStudent(new CompleteUserInfoBody(channel, name, grade, subject, null))
                .r0(SchedulersHelper.applySchedulers());
    }

    /**
     * Nothing to release, since the model holds only the injected service.
     */
    @Override
    public void onDestroy() {

    }
}
