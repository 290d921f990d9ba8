/*
 * Declares the filter screen's three roles: FilterView is an MvpPresenter attached to a
 * FilterCallback, FilterApi supplies the network Observables, and FilterCallback is the LCE view.
 * The map that FilterApi.loadFilterCourses wraps is the same type FilterCallback displays, and the
 * CourseTableActionBean payload from changeLesson is the type onFilterAction receives.
 */
package com.cyvozo.children.parents.course.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.aidl.api.bean.FilterCourseInfo;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.LceView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface CourseFilterContract {

    interface FilterView extends MvpPresenter<FilterCallback> {
        void showFilterResult(boolean isPullToRefresh, int lessonId, int exchangeCounts, String exchangeTips);

        void showLessonChanged(int lessonId, int preLesson);
    }

    interface FilterApi extends Destroyable {
        /**
         * FilterApiImpl sends dayOfWeek under the key level and yearMonth under the key subject.
         */
        Observable<BaseResponseBean<Map<Long, List<FilterCourseInfo>>>> loadFilterCourses(int currentLessonId, int dayOfWeek, String yearMonth);

        Observable<BaseResponseBean<CourseTableActionBean>> changeLesson(int lessonId, int preLesson);
    }

    interface FilterCallback extends LceView<Map<Long, List<FilterCourseInfo>>> {

        void onFilterAction(CourseTableActionBean contentActionBean);
    }
}
