/*
 * Drives the AI classroom screen through independent server requests whose results go to the view
 * or into presenter fields. Most requests are registered through addDisposable. The zml lesson
 * request from submitEvaluation is instead kept in coursewareRequest, so a later submitEvaluation,
 * cancelCoursewareRequest or destroy can dispose it alone. loadCourseAiStep chains two requests:
 * the score submit's integer, or 0 on failure, becomes the badge that fetchAiStep writes into the
 * step data. loadRecordPath fetches record base info from the path its first request returns.
 * giveGood and getPartnerInfo only fill fields.
 */
package com.cyvozo.children.parents.ai.courseware.presenter;

import android.text.TextUtils;

import com.cyvozo.children.parents.aiclass.contract.AiClassroomContract;
import com.cyvozo.children.parents.aiclass.contract.AiClassroomContract.AiClassroomView;
import com.cyvozo.children.parents.am.repository.CourseWareRepository;
import com.cyvozo.children.parents.aidl.api.bean.AiClassRoomBean;
import com.cyvozo.children.parents.aidl.api.bean.CourseAiStepBean;
import com.cyvozo.children.parents.aidl.api.bean.PartnerInfo;
import com.cyvozo.children.parents.aidl.api.bean.RecordPathBean;
import com.cyvozo.children.parents.am.db.entity.RecordBaseInfo;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ManiFest;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.util.SchedulersHelper;

import com.google.gson.Gson;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * description: AI课堂 Presenter
 */

@FragmentScope
public class AiCoursewarePresenter
        extends BasePresenter<AiClassroomView, AiClassroomContract.AiClassroomInteractor>
        implements AiClassroomContract.AiClassroomPresenter {

    /**
     * Set from a successful getPartnerInfo response, and only while a view is attached.
     */
    private PartnerInfo partnerInfo;
    //补课赠送数，未获取时为 1
    private Integer giveGoodNum;
    private String recordId;
    /**
     * Kept apart from the addDisposable set so this one request can be disposed alone. It is
     * replaced on each submitEvaluation call.
     */
    private Disposable coursewareRequest;

    @Inject
    public AiCoursewarePresenter(CourseWareRepository interactor) {
        super(interactor);
    }

    /**
     * The field is not cleared after dispose, so repeated calls dispose the same request again,
     * which RxJava disposables allow.
     */
    public void cancelCoursewareRequest() {
        if (coursewareRequest != null) {
            coursewareRequest.dispose();
        }
    }

    @Override
    public void destroy() {
        // Runs before super.destroy because this request was never passed to addDisposable.
        cancelCoursewareRequest();
        super.destroy();
    }

    @Override
    public int getGiveGoodScaleNum() {
        // A successful giveGood with the value 0 returns 0 here, not 1. A null value delivered on
        // success resets the result to 1.
        return giveGoodNum != null ? giveGoodNum : 1;
    }

    @Override
    public void getPartnerInfo() {
        addDisposable(mInteractor.getPartnerInfo().subscribeWith(new ResponseObserver<PartnerInfo>() {

            @Override
            protected void onSuccess(PartnerInfo data) throws Exception {
                ifViewAttached(view -> setPartnerInfo(data, view));
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                //不需要处理
            }
        }));
    }

    @Override
    public void giveGood() {
        // Asks for the lesson count of type "MAKE_UP_LESSON". A failure only logs and leaves
        // giveGoodNum as it was.
        addDisposable(mInteractor.fetchLessonCount("MAKE_UP_LESSON").subscribeWith(new ResponseObserver<Integer>() {

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                ifViewAttached(view -> LogUtils.logE("request give good error e:" + e.getMessage()));
            }

            @Override
            protected void onSuccess(Integer data) throws Exception {
                ifViewAttached(view -> setGiveGoodNum(data, view));
            }
        }));
    }

    private void setGiveGoodNum(Integer data, AiClassroomView view) {
        LogUtils.logE("request give good success data:" + data);
        // Overwrites any earlier value. The view argument is not consulted.
        giveGoodNum = data;
    }

    @Override
    public void submitEvaluation(int coursewareType, String recordId) {
        // Disposes any zml request still in flight, so only the latest call can reach onSuccess.
        cancelCoursewareRequest();
        coursewareRequest = mInteractor.loadZmlLesson(recordId).subscribeWith(new ResponseObserver<ZmlBean>() {
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                ifViewAttached(view -> LocalDialogManager.getInstance().onNetInterfaceError());
            }

            @Override
            protected void onSuccess(ZmlBean zmlBean) throws Exception {
                // The view receives the raw zml lesson before the manifest check, even when the
                // manifest is null.
                ifViewAttached(view -> view.showZmlLesson(zmlBean));

                // This check runs outside ifViewAttached, so the error dialog path is taken with
                // or without a view.
                if (zmlBean.getManifestContent() == null) {
                    LocalDialogManager.getInstance().onNetInterfaceError();
                } else {
                    // Builds exactly one courseware entry. The game id, url, version and videos
                    // come from the manifest, while trId and name come from the zml lesson itself.
                    List<GameCoursewareBean> courseWares = new ArrayList<>();
                    GameCoursewareBean curGameCw = new GameCoursewareBean();
                    ManiFest maniFest = zmlBean.getManifestContent();
                    curGameCw.setGameId(maniFest.getId());
                    curGameCw.setTrId(zmlBean.getCoursewareId());
                    curGameCw.setName(zmlBean.getName());
                    curGameCw.setUrl(maniFest.getUrl());
                    curGameCw.setVersion(maniFest.getVersion());
                    curGameCw.setVideos(maniFest.getVideos());
                    courseWares.add(curGameCw);
                    ifViewAttached(view -> {
                        // The list always holds the single entry built above, so firstCourseware
                        // is curGameCw.
                        GameCoursewareBean firstCourseware = courseWares.isEmpty() ? null : courseWares.get(0);
                        view.showGameCourseware(firstCourseware);
                        LocalDialogManager.getInstance().startDownLoadInit(courseWares);
                    });
                }
            }
        });
    }

    @Override
    public void loadRecordPath(String recordId) {
        addDisposable(mInteractor.loadRecordPath(recordId).subscribeWith(new ResponseObserver<RecordPathBean>() {

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                ifViewAttached(view -> LocalDialogManager.getInstance().onNetInterfaceError());
            }

            @Override
            protected void onSuccess(RecordPathBean recordPathBean) throws Exception {
                // A missing bean or an empty path ends the chain with the network error dialog,
                // and no base-info request is made.
                if (recordPathBean == null || TextUtils.isEmpty(recordPathBean.getPath())) {
                    ifViewAttached(view -> LocalDialogManager.getInstance().onNetInterfaceError());
                    return;
                }
                // The second request is keyed by the returned path, and its result is paired with
                // the first response's percentage when shown.
                addDisposable(mInteractor.fetchRecordBaseInfo(recordPathBean.getPath())
                        .compose(SchedulersHelper.ioToMain())
                        .subscribe(recordBaseInfo -> showRecordInfo(recordPathBean, recordBaseInfo),
                                e -> onRecordError(e)));
            }

            private void showRecordInfo(RecordPathBean recordPathBean, RecordBaseInfo recordBaseInfo) throws Exception {
                ifViewAttached(view -> view.showRecordBaseInfo(recordBaseInfo, recordPathBean.getPercentage()));
            }

            private void onRecordError(Throwable e) throws Exception {
                ifViewAttached(view -> LocalDialogManager.getInstance().onNetInterfaceError());
            }
        }));
    }

    @Override
    public void loadCourseAiStep(Long lessonId, int zmLessonType, Long courseId, Long goodsId, Long productId) {
        // Action loading shows as the score submit subscribes; it is hidden only later, inside
        // fetchAiStep, on either outcome. The arguments pass positionally: courseId becomes
        // fetchAiStep's contentId, goodsId its productId, and productId its planId.
        addDisposable(mInteractor.submitAiScore(lessonId, zmLessonType, courseId, goodsId, productId).doOnSubscribe((disposable) -> showLoading(disposable))
                .subscribeWith(new ResponseObserver<Integer>() {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> onSubmitError(e, lessonId, zmLessonType, courseId, goodsId, productId, view));
                    }

                    private void onSubmitError(Throwable e, Long lessonId, int zmLessonType, Long courseId, Long goodsId, Long productId, AiClassroomView view) {
                        LogUtils.logE("lesson end request fruit error e:" + e.getMessage());
                        // A failed score submit still loads the AI step, with a badge of 0.
                        fetchAiStep(lessonId, zmLessonType, courseId, goodsId, productId, 0);
                    }

                    @Override
                    protected void onSuccess(Integer data) throws Exception {
                        ifViewAttached(view -> onSubmitSuccess(data, lessonId, zmLessonType, courseId, goodsId, productId, view));
                    }

                    private void onSubmitSuccess(Integer data, Long lessonId, int zmLessonType, Long courseId, Long goodsId, Long productId, AiClassroomView view) {
                        LogUtils.logE("lesson end request fruit success data:" + new Gson().toJson(data));
                        // The value returned by the score submit becomes the step's obtain value; a null
                        // value counts as 0, as on failure.
                        fetchAiStep(lessonId, zmLessonType, courseId, goodsId, productId, data == null ? 0 : data);
                    }
                }));
    }

    /**
     * Shows the action loading view
     */
    private void showLoading(Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showActionLoading());
    }

    /**
     * Null ids become 0 in the AiClassRoomBean. The badge overwrites the step's obtain value
     * before the view sees it.
     */
    private void fetchAiStep(Long lessonId, int zmLessonType, Long contentId, Long productId, Long planId, int badge) {
        //获取课程的ai步骤,并获取课程的信息
        addDisposable(mInteractor.fetchCourseAiStep(lessonId, zmLessonType, contentId, productId, planId)
                .subscribeWith(new ResponseObserver<CourseAiStepBean>() {

                    @Override
                    protected void onSuccess(CourseAiStepBean data) throws Exception {
                        ifViewAttached(view -> {
                            // A lesson mode of 0 is replaced by 3, and any other value is kept;
                            // for example 2 stays 2 and 0 becomes 3. The remaining fields are
                            // copied from the step response.
                            AiClassRoomBean aiClassRoomBean = new AiClassRoomBean(contentId == null ? 0 : contentId, productId == null ? 0L : productId, planId == null ? 0 : planId, lessonId != null ? lessonId : 0, zmLessonType, data.getLessonMode() == 0 ? 3 : data.getLessonMode(), data.getStartTimeTimestamp(),
                                    data.getNextStepEnergyValue(), data.getNextStepFinish(), true, data.getHomeworkUrl());
                            data.setObtainValue(badge);
                            view.hideActionLoading();
                            view.showCourseAiStep(data, aiClassRoomBean);
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.hideActionLoading();
                            // On failure the view still gets a classroom bean, with null step
                            // data, mode 3, start time 0 and energy 0. The ids follow the same
                            // null-to-0 rule as on success.
                            view.showCourseAiStep(null,
                                    new AiClassRoomBean(contentId == null ? 0 : contentId, productId == null ? 0 : productId, planId == null ? 0 : planId, lessonId == null ? 0L : lessonId,
                                            zmLessonType, 3, 0L, 0, true, false, null));
                        });
                    }
                }));
    }

    private void setPartnerInfo(PartnerInfo data, AiClassroomView view) {
        partnerInfo = data;
    }
}
