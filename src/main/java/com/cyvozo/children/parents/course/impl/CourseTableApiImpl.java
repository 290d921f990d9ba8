/*
 * Turns each CourseTableApi call into a KidsApiService request. The arguments go into a fresh
 * String-keyed parameter map, the service's Observable is fetched, and
 * SchedulersHelper.applySchedulers() is composed onto it before it is returned. No state is kept
 * besides the injected service, so the methods need no call order.
 */
package com.cyvozo.children.parents.course.impl;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseTableCalendarBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseTableItemBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.course.contract.CourseTableContract;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class CourseTableApiImpl implements CourseTableContract.CourseTableApi {

    /**
     * Set once by the constructor and shared by every request method.
     */
    private KidsApiService apiService;

    @Inject
    public CourseTableApiImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Nothing to release: each request is returned as an Observable, and no subscription is held
     * here.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<CourseTableActionBean>> cancelMakeUp(int lessonId, int preLessonId) {
        Map<String, Object> params = new HashMap<>();
        // preLessonId is sent under oldLessonId. cancelExchange, FilterApiImpl.changeLesson and
        // FilterListApiImpl.swapFilterLesson use the same key pair.
        params.put("lessonId", lessonId);
        params.put("oldLessonId", preLessonId);
        return apiService.cancelSmallCourseMakeUp(params).compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<CourseTableItemBean>> fetchCourseItem(long calendarTimeMillis) {
        Map<String, Object> params = new HashMap<>();
        // The single timestamp becomes startTime, and no endTime is sent, unlike fetchCalendar.
        params.put("startTime", calendarTimeMillis);
        return apiService.getCourseScheduleCardByTime(params).compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<CourseTableActionBean>> cancelExchange(int lessonId, int preLessonId) {
        Map<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        params.put("oldLessonId", preLessonId);
        return apiService.cancelSmallCourseExchange(params).compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<List<CourseTableCalendarBean>>> fetchCalendar(long currentMillis, long endMillis) {
        Map<String, Object> params = new HashMap<>();
        // Both bounds pass through unchanged; for example, arguments 1000 and 2000 are sent as
        // startTime=1000 and endTime=2000.
        params.put("startTime", currentMillis);
        params.put("endTime", endMillis);
        return apiService.getCourseStates(params).compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<CourseTableActionBean>> fetchActions(int lessonId) {
        return apiService.getSmallCourseVacateNum().compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<String>> fetchTitle() {
        // Takes no parameters, and the String payload of its response matches the argument type of
        // showTitle.
        return apiService.getVacateExchangeMakeUpRule().compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<CourseTableActionBean>> cancelVacate(int lessonId) {
        Map<String, Object> params = new HashMap<>();
        // cancelVacate and vacateLesson send only lessonId, with no oldLessonId.
        params.put("lessonId", lessonId);
        return apiService.cancelSmallCourseVacate(params).compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<CourseTableActionBean>> vacateLesson(int lessonId) {
        Map<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        return apiService.vacateSmallCourse(params).compose(SchedulersHelper.applySchedulers());
    }
}
