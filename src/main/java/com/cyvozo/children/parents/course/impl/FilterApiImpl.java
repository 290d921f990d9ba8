/*
 * Backs CourseFilterContract.FilterApi with KidsApiService: loadFilterCourses calls
 * listSmallCourseExchanges and changeLesson calls exchangeSmallCourse. Each builds a new parameter
 * map and composes SchedulersHelper.applySchedulers() onto the returned Observable. The only state
 * is the injected service.
 */
package com.cyvozo.children.parents.course.impl;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.aidl.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.course.contract.CourseFilterContract;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class FilterApiImpl implements CourseFilterContract.FilterApi {

    private KidsApiService apiService;

    @Inject
    public FilterApiImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public Observable<BaseResponseBean<Map<Long, List<FilterCourseInfo>>>> loadFilterCourses(int currentLessonId, int dayOfWeek, String yearMonth) {
        Map<String, Object> params = new HashMap<>();
        // The map keys, not the Java names, define the request: dayOfWeek goes out as level and
        // yearMonth as subject. Renaming a parameter here changes nothing that is sent, but
        // changing a key does.
        params.put("lessonId", currentLessonId);
        params.put("level", dayOfWeek);
        params.put("subject", yearMonth);
        return apiService.listSmallCourseExchanges(params).compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<CourseTableActionBean>> changeLesson(int lessonId, int preLessonId) {
        Map<String, Object> params = new HashMap<>();
        params.put("lessonId", lessonId);
        // preLessonId is sent as oldLessonId, as in the course table's cancel requests.
        params.put("oldLessonId", preLessonId);
        return apiService.exchangeSmallCourse(params).compose(SchedulersHelper.applySchedulers());
    }
}
