/*
 * Drives audio saving and uploading for a SoundRecordViewContract. Each command subscribes to an
 * interactor Observable, registers the subscription with addDisposable, and touches the view only
 * while one is attached. Uploading takes two steps. First, uploadAudio fetches OSS credentials,
 * builds an OssService through initOssService and starts the upload with this presenter as the
 * CallBackFunction. Then onCallBack reports the resulting key to the view, or logs an analytics
 * event when the key is empty. A Tencent token stays cached in tencentTempToken until
 * clearTencentToken runs, and saveAudioResult keeps the last saved item so that upload failures
 * can be tagged with its courseware, lesson and page.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview.soundrecord;

import android.text.TextUtils;

import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.aidl.api.bean.GetTempToken;
import com.cyvozo.children.parents.aidl.api.bean.GetTempTokenRequest;
import com.cyvozo.children.parents.aidl.api.bean.OSSBean;
import com.cyvozo.children.parents.aidl.api.bean.PartnerInfo;
import com.cyvozo.children.parents.aidl.api.bean.SaveAudioResult;
import com.cyvozo.children.parents.aidl.api.bean.TencentTempToken;
import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.video.uploadpic.service.OssService;
import com.cyvozo.children.parents.am.webpage.helper.AudioTempTokenListener;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.zenvevio.lib.zml.CallBackFunction;

import java.util.HashMap;

import javax.inject.Inject;

@AppScope
public class SoundRecordPresenter extends BasePresenter<SoundRecordContract.SoundRecordViewContract, SoundRecordContract.SoundRecordInteractorContract>
        implements SoundRecordContract.SoundRecordPresenterContract, CallBackFunction {
    /**
     * Last token received; requestTencentToken serves it to listeners until clearTencentToken
     * nulls it. It is stored only if a view was attached when the reply came in.
     */
    TencentTempToken tencentTempToken;
    /**
     * Written by saveAudio and saveRecord before their request is sent, and read by onCallBack to
     * label a failed upload. While it is null, that failure event is skipped.
     */
    SaveAudioResult saveAudioResult;
    /**
     * Created by initOssService for each new token and dropped after a failed upload.
     */
    OssService ossService;

    @Inject
    public SoundRecordPresenter(SoundRecordContract.SoundRecordInteractorContract interactor) {
        super(interactor);
    }

    @Override
    public void saveAudio(SaveAudioResult soundInfo) {
        saveAudioResult = soundInfo;
        addDisposable(mInteractor.saveAudio(soundInfo).subscribeWith(new ResponseObserver<Object>() {
            @Override
            protected void onSuccess(Object data) throws Exception {
                // On success the view is not called back; only failures produce an effect.
                ifViewAttached(view -> {
                });
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // The failure is logged as upload_wrong_background with the item's ids as strings,
                // e.g. lessonId 12 and page 3 become "12" and "3"; the view hears nothing.
                HashMap<String, String> params = new HashMap<>();
                params.put("coursewareId", soundInfo.getCoursewareId());
                params.put("lessonid", String.valueOf(soundInfo.getLessonId()));
                params.put("page", String.valueOf(soundInfo.getPage()));
                AnalyticsUtils.onEventWithParams(BaseApplication.getAppContext(), "upload_wrong_background", params);
            }
        }));

    }

    /**
     * Builds a new client from each given token, so that fresh credentials replace expired ones.
     */
    void initOssService(OSSBean token, String ossEndPoint) {
        // A null token keeps whatever client ossService already holds.
        if (token != null) {
            ossService = new OssService(BaseApplication.getAppContext(),
                    token.getAccessKeyId(),
                    token.getAccessKeySecret(),
                    token.getBucket(),
                    token.getSecurityToken(),
                    token.getEndpoint(),
                    token.getFolderPath(), token.getDomain());
            // The client is initialised immediately after construction, before uploadAudio calls
            // startUpload on it.
            ossService.initOSSClient();
        }

    }

    @Override
    public void saveRecord(SaveAudioResult soundInfo) {
        saveAudioResult = soundInfo;
        // This follows the same flow as saveAudio but uses the interactor's saveRecord endpoint,
        // and it logs the same event on failure.
        addDisposable(mInteractor.saveRecord(soundInfo).subscribeWith(new ResponseObserver<Object>() {
            @Override
            protected void onSuccess(Object data) throws Exception {
                ifViewAttached(view -> {
                });
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                HashMap<String, String> params = new HashMap<>();
                params.put("coursewareId", soundInfo.getCoursewareId());
                params.put("lessonid", String.valueOf(soundInfo.getLessonId()));
                params.put("page", String.valueOf(soundInfo.getPage()));
                AnalyticsUtils.onEventWithParams(BaseApplication.getAppContext(), "upload_wrong_background", params);
            }
        }));

    }

    @Override
    public void requestTencentToken(GetTempTokenRequest getTempTokenRequest, AudioTempTokenListener listener) {
        // reuse the cached token when a listener is waiting for it
        if (listener != null && tencentTempToken != null) {
            listener.call(tencentTempToken);
            return;
        }
        // A null listener always reaches this request even when a token is cached, so calling with
        // a null listener refreshes the cache and notifies the view.
        addDisposable(mInteractor.getTempToken(getTempTokenRequest).subscribeWith(new ResponseObserver<GetTempToken>() {
            @Override
            protected void onSuccess(GetTempToken obj) throws Exception {
                // If no view is attached when the reply arrives, the token is neither cached nor
                // passed to the listener.
                ifViewAttached(view -> {
                    // A reply without a Tencent token is reported as a failed upload carrying a
                    // NullPointerException, and the cached token stays as it was.
                    if (obj != null && obj.getTencentTempToken() != null) {
                        tencentTempToken = obj.getTencentTempToken();
                        view.onTencentTokenLoaded(tencentTempToken);
                        if (listener != null) {
                            listener.call(tencentTempToken);
                        }
                    } else {
                        view.onUploadResult(false, null, new NullPointerException());
                    }
                });
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // Token request errors reach the view through the same upload-failure callback.
                ifViewAttached(view -> view.onUploadResult(false, null, e));
            }
        }));
    }


    @Override
    public void getPartnerInfo() {
        // Failures are swallowed and a null body produces no callback, so the view hears only
        // about a partner id that actually loaded.
        addDisposable(mInteractor.getPartnerInfo().subscribeWith(new ResponseObserver<PartnerInfo>() {
            @Override
            protected void onSuccess(PartnerInfo obj) throws Exception {
                ifViewAttached(view -> {
                    if (obj != null) {
                        view.onPartnerIdLoaded(obj.getPartnerId());
                    }
                });
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        }));
    }

    @Override
    public void onCallBack(String s) {
        // an empty url means the OSS upload failed
        if (TextUtils.isEmpty(s)) {
            if (saveAudioResult != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("coursewareId", saveAudioResult.getCoursewareId());
                params.put("lessonid", String.valueOf(saveAudioResult.getLessonId()));
                params.put("page", String.valueOf(saveAudioResult.getPage()));
                AnalyticsUtils.onEventWithParams(BaseApplication.getAppContext(), "upload_wrong_aliCloud", params);
            }
            // The client that failed is discarded, and the next uploadAudio builds another one
            // from fresh credentials.
            ossService = null;
        }
        // The view is called in both cases with callBack true; TextUtils.isEmpty treats both null
        // and "" as failure, while a successful upload passes its object key.
        ifViewAttached(view -> view.onUploadResult(true, s, null));
    }

    @Override
    public void clearTencentToken() {
        // The next requestTencentToken call with a listener will go to the server.
        tencentTempToken = null;
    }

    @Override
    public void uploadAudio(byte[] byteArray) {
        // OSS credentials are fetched on every upload and used to build the client for it.
        addDisposable(mInteractor.getOssToken().subscribeWith(new ResponseObserver<OSSBean>() {
            // Builds the client from these credentials and uploads the bytes under a generated
            // name; if newFileName() returns x, the object is named x.mp3. Progress comes back
            // through onCallBack on the outer presenter.
            void upload(OSSBean ossBean, byte[] byteArray, SoundRecordContract.SoundRecordViewContract view) {
                initOssService(ossBean, null);
                ossService.startUpload(SoundRecordPresenter.this, ossService.newFileName() + ".mp3", byteArray);
            }

            @Override
            protected void onSuccess(OSSBean ossBean) throws Exception {
                // The upload starts only if a view is attached when the credentials arrive;
                // otherwise the bytes are never sent.
                ifViewAttached(view -> {
                    upload(ossBean, byteArray, view);
                });
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // Credential failures are reported like upload failures, with callBack false and
                // the error.
                ifViewAttached(view -> view.onUploadResult(false, null, e));
            }
        }));
    }
}
