/*
 * Implements the topic lesson repository by forwarding single int ids to KidsApiService and
 * applying SchedulersHelper.ioToMain() to each returned Observable. Unlike the map-based
 * repositories, it passes ids directly, so this class chooses no parameter keys.
 */
package com.cyvozo.children.parents.am.presenter;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.PracticeCenterBean;
import com.cyvozo.children.parents.aidl.api.bean.TopicLessonBean;
import com.cyvozo.children.parents.am.contract2.TopicLessonContract;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class TopicLessonRepositoryImpl implements TopicLessonContract.TopicLessonRepository {

    private KidsApiService apiService;

    @Inject
    public TopicLessonRepositoryImpl(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponseBean<TopicLessonBean>> loadTopicLesson(int lessonId) {
        return apiService.queryTopicLesson(lessonId).compose(SchedulersHelper.ioToMain());
    }

    @Override
    public Observable<BaseResponseBean<List<PracticeCenterBean>>> loadPracticeCenter(int topicId) {
        // The practice center list is requested through getHomeworkCenter with the topic id, not
        // the lesson id.
        return apiService.getHomeworkCenter(topicId).compose(SchedulersHelper.ioToMain());
    }


    /**
     * Empty because the class keeps no subscriptions or resources beyond the service reference.
     */
    @Override
    public void onDestroy() {

    }
}
