/*
 * Declares the presenter, API and view of the filter list screen. FilterListApi.fetchFilterCourses
 * and FilterListPresenter.getFilterCourses both use a map from Long keys to lists of
 * FilterCourseInfo, but FilterListView's content is a single List, so the map cannot be handed to
 * the view as is. requestSwapFilter pairs with swapFilterLesson, whose CourseTableActionBean is
 * the type showFilterSwapResult takes.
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

public interface FilterListContract {

    interface FilterListPresenter extends MvpPresenter<FilterListView> {

        void loadFilters(boolean isPullToRefresh, int lessonId, int courseId, String lessonType);

        Map<Long, List<FilterCourseInfo>> getFilterCourses();

        void requestSwapFilter(int lessonId, int preLessonId);

    }

    interface FilterListApi extends Destroyable {

        /**
         * FilterListApiImpl sends courseId as level and lessonType as subject.
         */
        Observable<BaseResponseBean<Map<Long, List<FilterCourseInfo>>>> fetchFilterCourses(int lessonId, int courseId, String lessonType);

        Observable<BaseResponseBean<CourseTableActionBean>> swapFilterLesson(int lessonId, int preLessonId);
    }

    interface FilterListView extends LceView<List<FilterCourseInfo>> {

        void showFilterSwapResult(CourseTableActionBean courseTableActionBean);
    }
}
