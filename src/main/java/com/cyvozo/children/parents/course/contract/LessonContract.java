/*
 * Ties the lesson list screen together: LessonPresenter.loadLessons drives a LessonView whose
 * content is a list of LessonBean, the same list type that LessonApi.fetchLessons wraps in its
 * response.
 */
package com.cyvozo.children.parents.course.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.LceView;

import io.reactivex.Observable;

import java.util.List;

public interface LessonContract {

    interface LessonPresenter extends MvpPresenter<LessonView> {

        void loadLessons(boolean isPullToRefresh);
    }

    interface LessonApi extends Destroyable {

        Observable<BaseResponseBean<List<LessonBean>>> fetchLessons();

    }

    interface LessonView extends LceView<List<LessonBean>> {
    }
}
