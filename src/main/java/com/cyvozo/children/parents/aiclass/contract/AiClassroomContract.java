package com.cyvozo.children.parents.aiclass.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.AiClassRoomBean;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseAiStepBean;
import com.cyvozo.children.parents.aidl.api.bean.PartnerInfo;
import com.cyvozo.children.parents.aidl.api.bean.RecordPathBean;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

/**
 * ai课堂
 */
public interface AiClassroomContract {

    /**
     * Presenter argument types differ from the interactor's. submitEvaluation takes an int lesson
     * id and a String score, while submitAiScore takes a Long id and an int score. The ids in
     * loadCourseAiStep are boxed Long and may be null; classType is a primitive int and cannot be.
     */
    interface AiClassroomPresenter extends MvpPresenter<AiClassroomView> {

        /**
         * 获取推荐配套的用户数量
         * @return 数量
         */
        int getGiveGoodScaleNum();

        /**
         * 查看同伴
         */
        void getPartnerInfo();

        /**
         * 给好评
         */
        void giveGood();

        /**
         * 评价
         * @param lessonId 课程id
         * @param score 分数
         */
        void submitEvaluation(int lessonId, String score);

        /**
         * 获取回放路径
         * @param recordId 录制id
         */
        void loadRecordPath(String recordId);

        /**
         * 加载课程步骤
         * @param lessonId 课程id
         */
        void loadCourseAiStep(Long lessonId, int classType, Long studentPlatformId, Long totalLessonId, Long zmlLessonId);
    }

    /**
     * size is a boxed Integer in showPartnerInfo and showRecordBaseInfo, so null is a possible
     * value.
     */
    interface AiClassroomView extends MvpView {

        /**
         * 展示同伴
         * @param size 购课数量
         * @param partnerInfo 同伴
         * @param isTrail 是否是试听课
         */
        void showPartnerInfo(Integer size, PartnerInfo partnerInfo, boolean isTrail);

        /**
         * 展示zml,步骤，游戏，课件
         * @param zmlBean ai课程bean
         */
        void showZmlLesson(ZmlBean zmlBean);

        void showRecordBaseInfo(RecordBaseInfo recordBaseInfo, Integer size);

        void onGetZmlLessonFail();

        /**
         * 展示课程阶段
         * @param courseAiStepBean 步骤信息
         * @param classRoomBean 全命令信息
         */
        void showCourseAiStep(CourseAiStepBean courseAiStepBean, AiClassRoomBean classRoomBean);

        /**
         * 展示预习和作业
         * @param gameCoursewareBean
         */
        void showGameCourseware(GameCoursewareBean gameCoursewareBean);
    }

    /**
     * Most calls return results wrapped in BaseResponseBean, but fetchRecordBaseInfo returns
     * RecordBaseInfo directly. fetchLessonCount takes the lesson id as a String, unlike the Long
     * ids used elsewhere.
     */
    interface AiClassroomInteractor extends Destroyable {
        /**
         * 拉去zml文件
         * @param zmlPath 文件地址
         */
        Observable<BaseResponseBean<ZmlBean>> loadZmlLesson(String zmlPath);

        /**
         * 获取配套课程数量
         */
        Observable<BaseResponseBean<Integer>> fetchLessonCount(String lessonId);

        /**
         * 获取同伴信息
         */
        Observable<BaseResponseBean<PartnerInfo>> getPartnerInfo();

        /**
         * 获取回放路径
         * @param recordId 录制id
         */
        Observable<BaseResponseBean<RecordPathBean>> loadRecordPath(String recordId);

        /**
         * 获取回放信息
         * @param recordId 录制id
         */
        Observable<RecordBaseInfo> fetchRecordBaseInfo(String recordId);

        /**
         * 提交评价
         * @param lessonId 课程id
         * @param score 评分
         */
        Observable<BaseResponseBean<Integer>> submitAiScore(Long lessonId, int score, Long studentPlatformId, Long totalLessonId, Long zmlLessonId);

        /**
         * 获取当前课程步骤
         * @param lessonId 课程id
         * @param classType
         */
        Observable<BaseResponseBean<CourseAiStepBean>> fetchCourseAiStep(Long lessonId, int classType, Long studentPlatformId, Long totalLessonId, Long zmlLessonId);

    }
}
