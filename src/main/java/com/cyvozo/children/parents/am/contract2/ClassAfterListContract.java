/*
 * Groups the three roles of one MVP screen for material after a class. The presenter starts
 * loading and status submission, the view receives the loaded ClassAfterList, and the repository
 * returns each server reply as an Observable of BaseResponseBean.
 */
package com.cyvozo.children.parents.am.contract2;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassAfterList;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.LceView;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

public interface ClassAfterListContract {

    interface ClassAfterListPresenter extends MvpPresenter<ClassAfterListView> {

        /**
         * Declared void, so the loaded result reaches the screen through the view's LceView
         * methods rather than a return value.
         */
        void loadClassAfterList(long lessonId, int type, long contentId);

        void submitLessonStatus(long lessonId, int type, int contentType, long contentId);

    }

    interface ClassAfterListView extends MvpView, LceView<ClassAfterList> {

    }

    interface ClassAfterListRepository extends Destroyable {

        Observable<BaseResponseBean<ClassAfterList>> loadClassAfterList(long lessonId, int type, long contentId);

        Observable<BaseResponseBean<Boolean>> submitLessonStatus(long lessonId, int type, int contentType, long contentId);

    }

}
