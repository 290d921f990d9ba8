/*
 * Contract for the AI class make-up flow. The presenter's single entry point, checkAttendLesson,
 * takes the current LessonBean, and the view's single callback, showLateClassRecord, takes a
 * LessonBean to open the make-up record page. The interactor offers three calls: fetching the
 * make-up recordId for an object id and type, submitting a supplementary attendance check, and
 * fetching a class's students.
 */
package com.cyvozo.children.parents.aiclass.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.am.api.body.CheckAIAttendClassBody;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.AiLateClassRecordIdBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

import java.util.List;

/**
 * ai课堂
 */
public interface AiLateClassContract {

    /**
     * Every call returns an Observable of BaseResponseBean, so callers unwrap the payload
     * themselves; submitAttendCheck's payload is a plain String result message.
     */
    interface AiLateClassInteractor extends Destroyable {

        /**
         * 获取补课的recordId
         *
         * @param objectId 数据对应id
         * @param type     类型
         * @return recordId
         */
        Observable<BaseResponseBean<AiLateClassRecordIdBean>> fetchLateClassRecordId(String objectId, int type);

        /**
         * 补充提交考勤
         *
         * @param body 请求体
         * @return 成功失败信息
         */
        Observable<BaseResponseBean<String>> submitAttendCheck(CheckAIAttendClassBody body);

        /**
         * 获取班级信息
         *
         * @param classId 班级id
         * @return 班级学员信息
         */
        Observable<BaseResponseBean<List<ClassStudent>>> fetchClassStudents(String classId);
    }

    interface AiLateClassView extends MvpView {

        /**
         * 展示补课记录页
         *
         * @param lessonBean 当前课程bean
         */
        void showLateClassRecord(LessonBean lessonBean);
    }

    interface AiLateClassPresenter extends MvpPresenter<AiLateClassView> {

        /**
         * 检测补课
         *
         * @param lessonBean 当前课程
         */
        void checkAttendLesson(LessonBean lessonBean);
    }

}
