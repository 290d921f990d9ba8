/*
 * Runs the classroom screen's network work for the view: each public method asks the interactor
 * for an RxJava stream, subscribes a ResponseObserver and forwards results to the view only while
 * it is attached. Partner info, the give-good scale and the question text are kept in fields and
 * read later by addFruit, getGiveGoodScaleNum and uploadFile, so those fetches or setters should
 * run first. Courseware loading keeps its own disposable and retry counter outside the shared
 * disposable set, and destroy cancels it. Screenshots are uploaded through a lazily built
 * OssServiceApi, and the resulting object names are then sent to the server.
 */
package com.cyvozo.children.parents.am.modules.video.classroom;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.aidl.api.bean.AddFruitBean;
import com.cyvozo.children.parents.aidl.api.bean.PartnerInfo;
import com.cyvozo.children.parents.am.constants.EventReporter;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ClassMediaInitBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareTool;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CwScreenShotBody;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.LessonCourseRequest;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.MediaTokenBody;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.video.signal.bean.zml.ZmlBody;
import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil;
import com.cyvozo.children.parents.am.modules.video.uploadpic.service.OssService;
import com.cyvozo.children.parents.am.modules.video.uploadpic.service.OssServiceApi;
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper;
import com.cyvozo.children.parents.am.util.FileBase64;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.base.mvp.ActionLoadingView;
import com.zenvevio.lib.zml.CallBackFunction;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class ClassRoomPresenter
        extends BasePresenter<ClassRoomContract.IView, ClassRoomContract.Interactor>
        implements ClassRoomContract.IPresenter {

    /** 问题描述 */
    private String questionDescription;
    /** 请求课件远程多次补偿 */
    private int getCoursewareCount;

    /**
     * Built on first use by uploadFile or dealWithScreenShotMsg and then reused by both; building
     * it casts mInteractor to ClassRoomInteractor, so any other interactor type throws a
     * ClassCastException there.
     */
    private OssServiceApi ossServiceApi;

    /** partnerInfo */
    private PartnerInfo mPartnerInfo;

    /** 点赞缩放值 */
    private Integer mGiveGoodScaleNum;

    /**
     * Holds only the latest courseware request, because tryGetZmlLesson overwrites it on each
     * retry; it is never passed to addDisposable, which is why cancelCoursewareRequest and destroy
     * dispose it directly.
     */
    private Disposable coursewareDisposable;

    @Inject
    public ClassRoomPresenter(ClassRoomContract.Interactor interactor) {
        super(interactor);
    }

    @Override
    public void addFruit(String classroomName) {
        // An empty school id is sent when getPartnerInfo has not yet succeeded or returned an
        // empty partner id.
        String schoolId = "";
        if (mPartnerInfo != null && !TextUtils.isEmpty(mPartnerInfo.getPartnerId())) {
            schoolId = mPartnerInfo.getPartnerId();
        }
        // The loading indicator is shown on subscribe and hidden in both outcomes; a failure still
        // calls onAddFruitSuccess, passing null, so the view handles success and failure in one
        // callback.
        addDisposable(mInteractor.addFruit(classroomName, schoolId, "END_CLASS")
                .doOnSubscribe(disposable -> ifViewAttached(ActionLoadingView::showActionLoading))
                .subscribeWith(new ResponseObserver<AddFruitBean>() {
                    @Override
                    protected void onSuccess(AddFruitBean body) throws Exception {
                        ifViewAttached(iView -> {
                            iView.hideActionLoading();
                            iView.onAddFruitSuccess(body);
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        ifViewAttached(iView -> {
                            iView.hideActionLoading();
                            iView.onAddFruitSuccess(null);
                        });
                    }

                    // Only logs the current request headers as JSON under tag "11"; any exception
                    // from gathering or logging them is swallowed so this callback never throws.
                    // The other observers in this class follow the same pattern.
                    @Override
                    public void onFailureWithLoginInValid() {
                        try {
                            FullLinkHelper.log("11" ,"addFruit login inValid!" +
                                    " request header:" +
                                    GsonUtil.beanToString(ZmChildParentsApplication.getAppComponent().getHeaderStore().getRequestHeader()));
                        } catch (Exception ignore) {
                        }
                    }
                }));
    }

    /**
     * Returns the scale last stored by a successful giveGood, or 1 before any has succeeded; a
     * failed giveGood keeps the previous value.
     */
    @Override
    public int getGiveGoodScaleNum() {
        return mGiveGoodScaleNum != null ? mGiveGoodScaleNum : 1;
    }

    /**
     * Fills the caller's zegoRoomInitInfo in place with the server's token, uid and appId, then
     * hands that same object back to the view.
     */
    @Override
    public void getMediaToken(final ClassMediaInitBean zegoRoomInitInfo, MediaTokenBody mediaTokenBody) {
        addDisposable(mInteractor.getMediaToken(mediaTokenBody)
                .subscribeWith(new ResponseObserver<MediaTokenBean>() {
                    @Override
                    protected void onSuccess(MediaTokenBean mediaTokenBean) throws Exception {
                        ifViewAttached(iView -> {
                            // Only token and uid are checked for emptiness and appId is copied as
                            // returned; a null bean or an empty token or uid is treated as a
                            // failure and reported with the fixed code and message below.
                            if (mediaTokenBean != null && !TextUtils.isEmpty(mediaTokenBean.getToken()) && !TextUtils.isEmpty(mediaTokenBean.getUid())) {
                                zegoRoomInitInfo.setToken(mediaTokenBean.getToken());
                                zegoRoomInitInfo.setUid(mediaTokenBean.getUid());
                                zegoRoomInitInfo.setAppId(mediaTokenBean.getAppId());
                                iView.getMediaTokenSucc(zegoRoomInitInfo);
                                EventReporter.mediaTokenSuccess(1, mediaTokenBean.getUid());
                            } else {
                                EventReporter.lessonMediaTokenGet(0, "","666","身份验证失败");
                                iView.getMediaTokenFail();
                            }
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(iView -> {
                            EventReporter.lessonMediaTokenGet(0, "","1002",e.getMessage());
                            iView.getMediaTokenFail();
                        });
                    }

                    @Override
                    public void onFailureWithLoginInValid() {
                        try {
                            FullLinkHelper.log("11" ,"getMediaToken login inValid!" +
                                    " request header:" +
                                    GsonUtil.beanToString(ZmChildParentsApplication.getAppComponent().getHeaderStore().getRequestHeader()));
                        } catch (Exception ignore) {
                        }
                    }
                }));
    }

    @Override
    public void getPartnerInfo() {
        addDisposable(mInteractor.getPartnerInfo().subscribeWith(new ResponseObserver<PartnerInfo>() {
            @Override
            protected void onSuccess(PartnerInfo body) throws Exception {
                // The partner info is stored only while a view is attached; a failure leaves any
                // earlier value in place and reports nothing.
                ifViewAttached(iView -> mPartnerInfo = body);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
            }
            @Override
            public void onFailureWithLoginInValid() {
                try {
                    FullLinkHelper.log("11" ,"getPartnerInfo login inValid!" +
                            " request header:" +
                            GsonUtil.beanToString(ZmChildParentsApplication.getAppComponent().getHeaderStore().getRequestHeader()));
                } catch (Exception ignore) {
                }
            }
        }));
    }

    /**
     * Restarts courseware loading: any in-flight attempt is disposed and the retry budget reset,
     * so the view only hears about the newest zmlBody.
     */
    @Override
    public void getZmlLesson(final ZmlBody zmlBody) {
        cancelCoursewareRequest();
        // Three retries follow the first request: if every attempt fails the server is asked four
        // times, the counter going 3, 2, 1, 0, and only the fourth failure reaches
        // onGetZmlLessonFail.
        getCoursewareCount = 3;
        tryGetZmlLesson(zmlBody);
    }
    @Override
    public void getZmlLessonBefore(LessonCourseRequest lessonCourseRequest) {
        // Passes the pre-class game courseware list to the LocalDialogManager singleton to start
        // downloads, and on failure tells the same manager the call failed; both happen only while
        // a view is attached.
        addDisposable(mInteractor.getZmlLessonBefore(lessonCourseRequest).subscribeWith(new ResponseObserver<List<GameCoursewareBean>>() {
            @Override
            protected void onSuccess(List<GameCoursewareBean> lessonZmgInfos) throws Exception {
                ifViewAttached(iView -> {
                    LocalDialogManager.getInstance().startDownLoadInit(lessonZmgInfos);
                });
            }
            @Override
            public void onFailureWithLoginInValid() {
                try {
                    FullLinkHelper.log("11" ,"getZmlLessonBefore login inValid!" +
                            " request header:" +
                            GsonUtil.beanToString(ZmChildParentsApplication.getAppComponent().getHeaderStore().getRequestHeader()));
                } catch (Exception ignore) {
                }
            }
            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                ifViewAttached(iView -> {
                    LocalDialogManager.getInstance().onNetInterfaceError();
                });
            }
        }));
    }
    /**
     * Performs one attempt of the courseware request; the type string is worked out once here and
     * reused in the success stamp and in both event reports.
     */
    private void tryGetZmlLesson(final ZmlBody zmlBody) {
        int courseWareType = zmlBody.getCoursewareType();
        final String coursewareTypeStr = CoursewareTool.INSTANCE.getCoursewareStr(courseWareType);
        coursewareDisposable = mInteractor.getZmlLesson(zmlBody).subscribeWith(new ResponseObserver<ZmlBean>() {
            @Override
            protected void onSuccess(ZmlBean zmlBean) throws Exception {
                ifViewAttached(iView -> {
                    zmlBean.setCoursewareTypeStr(coursewareTypeStr);
                    // A missing manifest yields level 0 and an empty manifest id for the event
                    // report instead of failing.
                    int level = zmlBean.getManifestContent() == null?0:zmlBean.getManifestContent().level;
                    String manifId = zmlBean.getManifestContent() == null?"":zmlBean.getManifestContent().getId();
                    String coursewareId = zmlBean.getCouresewareHfiveId()+"";
                    EventReporter.coursewareLevel(1,coursewareId,manifId,coursewareTypeStr,level,zmlBody.getCoursewareLevel());
                    if (courseWareType == 1000502 || zmlBean.getManifestContent() == null
                            || TextUtils.isEmpty(zmlBean.getManifestContent().getUrl())) {
                        // 1000502 类型课件或没有下载地址时，不下载本地游戏
                        iView.onEmptyLocalGame(zmlBean);
                    } else {
                        iView.onLocalGameDownLoad(zmlBean);
                    }
                });
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                // The failure event is reported on every failed attempt, before the retry check,
                // so four failed attempts produce four reports.
                EventReporter.coursewareLevel(0,null,null,coursewareTypeStr,0,zmlBody.getCoursewareLevel());
                ifViewAttached(iView -> {
                    // A retry is made only while a view is attached; once it has detached, nothing
                    // more is requested or shown.
                    if (getCoursewareCount > 0) {
                        getCoursewareCount--;
                        tryGetZmlLesson(zmlBody);
                    } else {
                        iView.onGetZmlLessonFail();
                    }
                });
            }
            @Override
            public void onFailureWithLoginInValid() {
                try {
                    FullLinkHelper.log("11" ,"getZmlLesson login inValid! " +
                            " request header:" +
                            GsonUtil.beanToString(ZmChildParentsApplication.getAppComponent().getHeaderStore().getRequestHeader()));
                } catch (Exception ignore) {
                }
            }
        });
    }

    @Override
    public void giveGood() {
        addDisposable(mInteractor.giveGood().subscribeWith(new ResponseObserver<Integer>() {
            @Override
            protected void onSuccess(final Integer scaleNum) throws Exception {
                ifViewAttached(iView -> {
                    // Stored for getGiveGoodScaleNum; the failure callback leaves it untouched.
                    mGiveGoodScaleNum = scaleNum;
                });
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                ifViewAttached(iView -> {
                });
            }
            @Override
            public void onFailureWithLoginInValid() {
                try {
                    FullLinkHelper.log("11" ,"giveGood login inValid!" +
                            " request header:" +
                            GsonUtil.beanToString(ZmChildParentsApplication.getAppComponent().getHeaderStore().getRequestHeader()));
                } catch (Exception ignore) {
                }
            }
        }));
    }

    /**
     * Keeps at most the first 100 characters, so a 150-character text is cut to characters 0 to
     * 99. The argument must not be null, since length() is called on it; uploadFile's returnType
     * -1 path sends this stored text.
     */
    @Override
    public void setQuestionDescription(String questionDescription) {
        this.questionDescription = questionDescription;
        if (this.questionDescription.length() > 100) {
            this.questionDescription = this.questionDescription.substring(0, 100);
        }
    }

    @Override
    public void uploadCwScreenShot(final CwScreenShotBody cwScreenShotBody) {
        // Sends the screenshot metadata and ignores the outcome; the view is not told either way.
        addDisposable(mInteractor.uploadCwScreenShot(cwScreenShotBody).subscribeWith(new ResponseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) throws Exception {
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
            }
            @Override
            public void onFailureWithLoginInValid() {
                try {
                    FullLinkHelper.log("11" ,"uploadCwScreenShot login inValid!" +
                            " request header:" +
                            GsonUtil.beanToString(ZmChildParentsApplication.getAppComponent().getHeaderStore().getRequestHeader()));
                } catch (Exception ignore) {
                }
            }
        }));
    }

    /**
     * Uploads the image at filePath, then sends its object name on one of two paths chosen by
     * returnType: -1 submits an online-help request with the stored question description, and any
     * other value records the screenshot with returnType passed through, so returnType 2 leads to
     * uploadScreenShotUrl(classRoomId, name, 2).
     */
    @Override
    public void uploadFile(FragmentActivity context, final String classRoomId, String filePath, final int returnType) {
        if (ossServiceApi == null) {
            ossServiceApi = new OssServiceApi(((ClassRoomInteractor) mInteractor).getApiService());
        }
        // This indicator is hidden only by the upload failure callback or by the follow-up
        // request's callbacks, so both follow-up paths have to keep hiding it.
        ifViewAttached(ActionLoadingView::showActionLoading);
        ossServiceApi.uploadImgCommon(context, OssServiceApi.FUNCTION_SCREENSHOT, filePath, new OssService.ProgressCallback() {
            @Override
            public void onSuccess(CallBackFunction callBackFunction, String imageObjectName) {
                ifViewAttached(iView -> {
                    if (returnType == -1) {
                        onlinehelp(imageObjectName, classRoomId, questionDescription);
                    } else {
                        uploadScreenShotUrl(classRoomId, imageObjectName, returnType);
                    }
                });
            }

            @Override
            public void onFail(CallBackFunction callBackFunction, String error) {
                ifViewAttached(iView -> {
                    iView.hideActionLoading();
                    iView.toast("上传图片失败");
                });
            }
        });
    }

    /**
     * The question is URL-encoded as UTF-8 before sending, and the empty string is sent if
     * encoding throws UnsupportedEncodingException; the classroom id from uploadFile arrives here
     * as classroomName.
     */
    private void onlinehelp(String imageObjectName, String classroomName, String question) {
        String encoding = "";
        try {
            encoding = URLEncoder.encode(question, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        addDisposable(mInteractor.onlinehelp(classroomName, imageObjectName, encoding).subscribeWith(new ResponseObserver<Object>() {
            @Override
            protected void onSuccess(Object body) throws Exception {
                ifViewAttached(iView -> {
                    iView.hideActionLoading();
                    iView.onOnlineHelpSuccess();
                });
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                ifViewAttached(iView -> {
                    iView.hideActionLoading();
                    iView.onOnlineHelpError(e.getMessage());
                });
            }
        }));
    }

    private void uploadScreenShotUrl(String classroomName, String snapshotUrl, final int returnType) {
        // Records an uploaded screenshot's object name for the classroom and reports success or
        // failure to the view through sendScreenShotEnd, toasting the error message on failure.
        addDisposable(mInteractor.uploadScreenShotUrl(classroomName, snapshotUrl, returnType).subscribeWith(new ResponseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                ifViewAttached(iView -> {
                    iView.hideActionLoading();
                    iView.sendScreenShotEnd(true);
                });
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                ifViewAttached(iView -> {
                    iView.hideActionLoading();
                    iView.toast(e.getMessage());
                    iView.sendScreenShotEnd(false);
                });
            }
        }));
    }
    /**
     * Writes the base64 image in cwScreenShotBody to the file at path, uploads that file and then
     * reports it through uploadCwScreenShot. Nothing happens when imgData is empty, when decoding
     * returns false or when the file is missing afterwards; upload failures are silent and no view
     * check is made.
     */
    public void dealWithScreenShotMsg(final FragmentActivity context, final CwScreenShotBody cwScreenShotBody, String path) {
        String imgData = cwScreenShotBody.getImgData();
        if (TextUtils.isEmpty(imgData)) return;
        if (FileBase64.INSTANCE.decode(imgData,path) && new File(path).exists()) {
            if (ossServiceApi == null) {
                ossServiceApi = new OssServiceApi(((ClassRoomInteractor) mInteractor).getApiService());
            }
            ossServiceApi.uploadImgCommon(context, OssServiceApi.FUNCTION_COURSEWARE_SCREENSHOTS, path, new OssService.ProgressCallback() {
                @Override
                public void onSuccess(CallBackFunction callBackFunction, String imageObjectName) {
                    if (!TextUtils.isEmpty(imageObjectName)) {
                        cwScreenShotBody.setScreenshots(imageObjectName);
                        // The image payload is cleared once the object name is set, so the
                        // metadata request carries the name instead of the encoded image.
                        cwScreenShotBody.setImgData("");
                        uploadCwScreenShot(cwScreenShotBody);
                    }
                }

                @Override
                public void onFail(CallBackFunction callBackFunction, String error) {
                }
            });

        }
    }
    /**
     * The field is not cleared, so repeated calls dispose the same request again, which has no
     * further effect on an RxJava disposable.
     */
    public void cancelCoursewareRequest() {
        if(coursewareDisposable != null) {
            coursewareDisposable.dispose();
        }
    }

    @Override
    public void destroy() {
        // Cancels the courseware request first, since it lives outside the shared disposable set,
        // then lets the base class finish cleanup.
        cancelCoursewareRequest();
        super.destroy();
    }
}
