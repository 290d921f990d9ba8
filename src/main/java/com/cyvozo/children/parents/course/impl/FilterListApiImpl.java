/*
 * Backs FilterListContract.FilterListApi with KidsApiService: fetchFilterCourses calls
 * listSmallCourseMakeUps and swapFilterLesson calls makeUpSmallCourse, each from a new parameter
 * map with SchedulersHelper.applySchedulers() composed on. It uses the same lessonId, level and
 * subject keys as FilterApiImpl but calls different service methods.
 */
package com.cyvozo.children.parents.course.impl;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.aidl.api.bean.FilterCourseInfo;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.course.contract.FilterListContract;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class FilterListApiImpl implements FilterListContract.FilterListApi {

    private KidsApiService apiService;

    @Inject
    public FilterListApiImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public Observable<BaseResponseBean<Map<Long, List<FilterCourseInfo>>>> fetchFilterCourses(int itemId, int lessonId, String lessonType) {
        // Arguments are matched by position, not by name. The contract's lessonId, courseId and
        // lessonType arrive here as itemId, lessonId and lessonType, and are sent as lessonId,
        // level and subject.
        Map<String, Object> params = new HashMap<>();
        params.put("lessonId", itemId);
        params.put("level", lessonId);
        params.put("subject", lessonType);
        return apiService.listSmallCourseMakeUps(params).compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<CourseTableActionBean>> swapFilterLesson(int lessonId, int preLessonId) {
        Map<String, Object> params = new HashMap<>();
        // preLessonId is sent under oldLessonId.
        params.put("lessonId", lessonId);
        params.put("oldLessonId", preLessonId);
        return apiService.makeUpSmallCourse(params).compose(SchedulersHelper.applySchedulers());
    }
}
