/*
 * Fragment-scoped model for completing a student profile: it fetches the grade/subject dictionary
 * and submits the chosen channel, name, grade and subject. Both calls go through KidsApiService
 * and are composed with SchedulersHelper.applySchedulers() before they are returned to the caller.
 */
package com.cyvozo.children.parents.am.user.model;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.GradeSubjectDict;
import com.cyvozo.children.parents.am.api.body.CompleteUserInfoBody;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.contract.CompleteInfoContract;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class CompleteInfoModel implements CompleteInfoContract.Model {
    private KidsApiService apiService;

    @Inject
    public CompleteInfoModel(KidsApiService mApiService) {
        this.apiService = mApiService;
    }

    @Override
    public Observable<BaseResponseBean<List<GradeSubjectDict>>> fetchGradeSubjects() {
        // The dictionary list is passed on inside its response wrapper as received, with no
        // mapping here.
        return apiService.getGradeSubjectDicts().compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<Object>> completeUserInfo(String channel, String name, String grade, String subject) {
        // The four inputs fill the body's first four constructor arguments in order, and the fifth
        // is always null on this path.
        return apiService.supplyStudent(new CompleteUserInfoBody(channel, name, grade, subject, null))
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public void onDestroy() {

    }
}
