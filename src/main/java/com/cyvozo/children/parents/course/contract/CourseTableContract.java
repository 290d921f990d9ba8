package com.cyvozo.children.parents.course.contract;

import com.haibin.calendarview.Calendar;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseTableActionBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseTableCalendarBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseTableItemBean;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.LceView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Contract for the course table screen. Each presenter request has a matching API call and a view
 * method that shows its result.
 */
public interface CourseTableContract {

    interface CourseTablePresenter extends MvpPresenter<CourseTableView> {

        void requestCancelMakeUp(int lessonId, int preLessonId);

        void requestCancelExchange(int lessonId, int preLessonId);

        void requestActions(int lessonId);

        /**
         * Only startTime is sent. clickTime comes back with the item, so the view knows which day
         * it is for.
         */
        void requestCourseItem(long clickTime, long startTime);

        void requestTitle();

        void requestCancelLeave(int lessonId);

        void requestLeave(int lessonId);

        /**
         * The implementation sends these two times unchanged as startTime and endTime of the
         * calendar range. The view's loaded content is a map from String keys to calendar entries.
         */
        void requestCalendar(boolean isPullToRefresh, long startTime, long endTime);
    }

    interface CourseTableApi extends Destroyable {

        Observable<BaseResponseBean<CourseTableActionBean>> cancelMakeUp(int lessonId, int preLessonId);

        Observable<BaseResponseBean<CourseTableItemBean>> fetchCourseItem(long timestamp);

        Observable<BaseResponseBean<CourseTableActionBean>> cancelExchange(int lessonId, int preLessonId);

        Observable<BaseResponseBean<List<CourseTableCalendarBean>>> fetchCalendar(long timestamp, long endTime);

        Observable<BaseResponseBean<CourseTableActionBean>> fetchActions(int lessonId);

        Observable<BaseResponseBean<String>> fetchTitle();

        Observable<BaseResponseBean<CourseTableActionBean>> cancelVacate(int lessonId);

        Observable<BaseResponseBean<CourseTableActionBean>> vacateLesson(int lessonId);
    }

    interface CourseTableView extends LceView<Map<String, Calendar>> {

        void showCancelMakeUpResult(CourseTableActionBean courseTableActionBean);

        void showCancelExchangeResult(CourseTableActionBean courseTableActionBean);

        /**
         * The time passed to fetchCourseItem comes back with the item, so the view knows which
         * calendar slot it fills.
         */
        void showCourseItem(long calendarTimeMillis, CourseTableItemBean courseTableItem);

        void showTitle(String content);

        void showCancelLeaveResult(CourseTableActionBean courseTableActionBean);

        /**
         * Passes back the number given to requestActions alongside the action data.
         */
        void showActionResult(int type, CourseTableActionBean data);

        void showLeaveResult(CourseTableActionBean data);
    }
}
