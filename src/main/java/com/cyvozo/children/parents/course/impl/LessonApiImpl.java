/*
 * Supplies LessonApi by forwarding fetchLessons to KidsApiService.getRecentCourses with no
 * parameters and composing SchedulersHelper.applySchedulers() onto the result. It holds no state
 * but the injected service, and onDestroy releases nothing.
 */
package com.cyvozo.children.parents.course.impl;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.course.contract.LessonContract;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class LessonApiImpl implements LessonContract.LessonApi {

    private KidsApiService apiService;

    @Inject
    public LessonApiImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<List<LessonBean>>> fetchLessons() {
        return apiService.getRecentCourses().compose(SchedulersHelper.applySchedulers());
    }
}
