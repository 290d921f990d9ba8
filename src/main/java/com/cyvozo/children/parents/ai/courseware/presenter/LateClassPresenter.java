/*
 * Runs a three-step request chain that prepares a late-class record for one lesson and then shows
 * it. checkAttendLesson submits an attend check built from the lesson's ids and stores the
 * returned lesson UID. checkLateRecord then fetches the record id, start time and teacher name for
 * that UID. checkLessonStatus finally loads the class students. The same LessonBean is mutated in
 * place at each step and handed to showLateClassRecord at the end. Each step shows action loading
 * as it subscribes; loading is hidden on any failure or after the student list.
 */
package com.cyvozo.children.parents.ai.courseware.presenter;

import android.text.TextUtils;

import com.cyvozo.children.parents.aiclass.contract.AiLateClassContract;
import com.cyvozo.children.parents.am.repository.AiClassRepository;
import com.cyvozo.children.parents.aidl.api.bean.LessonBean;
import com.cyvozo.children.parents.am.api.body.CheckAIAttendClassBody;
import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.AiLateClassRecordIdBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassStudent;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper;
import com.cyvozo.lib_common.base.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@AppScope
public class LateClassPresenter extends BasePresenter<AiLateClassContract.AiLateClassView, AiLateClassContract.AiLateClassInteractor> implements AiLateClassContract.AiLateClassPresenter {

    @Inject
    public LateClassPresenter(AiClassRepository interactor) {
        super(interactor);
    }

    @Override
    public void checkAttendLesson(LessonBean lesson) {
        // A null lesson returns before any request or loading state.
        if (lesson == null) {
            return;
        }
        // The check body carries the lesson id, AI lesson type, content id, product id and plan
        // id, in that order.
        CheckAIAttendClassBody checkAttendBody = new CheckAIAttendClassBody(lesson.getLessonId(),
                lesson.getAiLessonType(), lesson.getContentId(), lesson.getProductId(), lesson.getPlanId());
        addDisposable(mInteractor.submitAttendCheck(checkAttendBody).doOnSubscribe(disposable -> showSubmitLoading(disposable))
                .subscribeWith(new ResponseObserver<String>() {
                    @Override
                    protected void onSuccess(String lessonUid) throws Exception {
                        // Runs outside ifViewAttached, so the UID is stored and the next request
                        // starts even with no view attached.
                        lesson.setLessonUID(lessonUid);
                        checkLateRecord(lesson);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            // Records the failure event "ai_lesson_check_status_-1" before hiding
                            // loading and toasting. An empty message is not toasted.
                            FullLinkHelper.onEventImmeWithMap("ai_lesson_check_status_-1");
                            view.hideActionLoading();
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                view.toast(e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onFailureWithCode(int code, String errMsg) {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            if (!TextUtils.isEmpty(errMsg)) {
                                view.toast(errMsg);
                            }
                        });
                    }
                }));
    }

    /**
     * Public, so it can be entered directly with a lesson whose UID is already set. A null lesson
     * returns without a request.
     */
    public void checkLateRecord(LessonBean lesson) {
        if (lesson == null) {
            return;
        }
        addDisposable(mInteractor.fetchLateClassRecordId(lesson.getLessonUID(), lesson.getAiLessonType()).doOnSubscribe(disposable -> showAttendLoading(disposable))
                .subscribeWith(new ResponseObserver<AiLateClassRecordIdBean>() {
                    @Override
                    protected void onSuccess(AiLateClassRecordIdBean responseBean) throws Exception {
                        // These three fields are copied onto the lesson before the success event
                        // is recorded and the student request starts.
                        lesson.setRecordId(responseBean.getRecordId());
                        lesson.setLessonStartTime(responseBean.getStartTime());
                        lesson.setTeacherName(responseBean.getTeacherName());
                        FullLinkHelper.onEventImmeWithMap("ai_lesson_check_status");
                        // The UID is read back from the lesson just updated in checkAttendLesson
                        // or set by the caller.
                        checkLessonStatus(lesson.getLessonUID(), lesson);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            FullLinkHelper.onEventImmeWithMap("ai_lesson_check_status_-1");
                            view.hideActionLoading();
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                view.toast(e.getMessage());
                            }
                        });
                    }
                }));
    }

    /**
     * 获取课堂学生列表后显示迟到课堂记录
     */
    private void checkLessonStatus(String lessonUID, LessonBean lesson) {
        addDisposable(mInteractor.fetchClassStudents(lessonUID)
                .doOnSubscribe(disposable -> showQueryLoading(disposable))
                .subscribeWith(new ResponseObserver<List<ClassStudent>>() {
                    @Override
                    protected void onSuccess(List<ClassStudent> bean) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            // The student list is stored on the lesson before the view receives
                            // it.
                            lesson.setStudents(bean);
                            view.showLateClassRecord(lesson);
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            // A failed student request still shows the record, with an empty
                            // student list, so the chain ends in showLateClassRecord whenever this
                            // step runs.
                            lesson.setStudents(new ArrayList<>());
                            view.showLateClassRecord(lesson);
                        });
                    }
                }));
    }

    /**
     * Shows the action loading view
     */
    private void showSubmitLoading(Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showActionLoading());
    }

    /**
     * Shows the action loading view
     */
    private void showAttendLoading(Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showActionLoading());
    }

    /**
     * Shows the action loading view
     */
    private void showQueryLoading(Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showActionLoading());
    }
}
