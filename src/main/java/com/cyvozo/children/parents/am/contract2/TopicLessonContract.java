/*
 * Declares the MVP roles for a topic lesson screen with two data sets. One TopicLessonBean goes to
 * showTopicLesson, and a list of PracticeCenterBean arrives through the LceView methods. The
 * repository returns each as an Observable of BaseResponseBean, looked up by lesson id and by
 * topic id.
 */
package com.cyvozo.children.parents.am.contract2;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.PracticeCenterBean;
import com.cyvozo.children.parents.aidl.api.bean.TopicLessonBean;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.LceView;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

import java.util.List;

public interface TopicLessonContract {

    interface TopicLessonPresenter extends MvpPresenter<TopicLessonView> {

        /**
         * Takes an int lesson id, while the after-class and stage-evaluation contracts use long
         * lesson ids.
         */
        void loadTopicLesson(int lessonId);

        void refreshPracticeCenter(boolean refresh, int topicId);

    }

    interface TopicLessonView extends MvpView, LceView<List<PracticeCenterBean>> {

        void showTopicLesson(TopicLessonBean data);

    }


    interface TopicLessonRepository extends Destroyable {

        Observable<BaseResponseBean<TopicLessonBean>> loadTopicLesson(int lessonId);

        Observable<BaseResponseBean<List<PracticeCenterBean>>> loadPracticeCenter(int topicId);

    }
}
