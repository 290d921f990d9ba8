/*
 * Defines the three layers used to save and upload audio recordings. The interactor contract
 * returns RxJava Observables of server responses, the presenter contract exposes void commands
 * that subscribe to those Observables, and the view contract receives the outcomes through
 * callbacks. SoundRecordInteractor implements the interactor contract, and SoundRecordPresenter
 * implements the presenter contract on top of it, reporting back to a SoundRecordViewContract.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview.soundrecord;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.GetTempToken;
import com.cyvozo.children.parents.aidl.api.bean.GetTempTokenRequest;
import com.cyvozo.children.parents.aidl.api.bean.OSSBean;
import com.cyvozo.children.parents.aidl.api.bean.PartnerInfo;
import com.cyvozo.children.parents.aidl.api.bean.SaveAudioResult;
import com.cyvozo.children.parents.aidl.api.bean.TencentTempToken;
import com.cyvozo.children.parents.am.webpage.helper.AudioTempTokenListener;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

public interface SoundRecordContract {

    interface SoundRecordInteractorContract extends Destroyable {
        /**
         * SoundRecordInteractor ignores this argument and always sends its own request for the
         * tencentCloud type.
         */
        Observable<BaseResponseBean<GetTempToken>> getTempToken(GetTempTokenRequest getTempTokenRequest);
        Observable<BaseResponseBean<Object>> saveAudio(SaveAudioResult soundInfo);
        Observable<BaseResponseBean<OSSBean>> getOssToken();
        Observable<BaseResponseBean<Object>> saveRecord(SaveAudioResult soundInfo);
        Observable<BaseResponseBean<PartnerInfo>> getPartnerInfo();
    }

    interface SoundRecordPresenterContract extends MvpPresenter<SoundRecordViewContract> {
        void saveAudio(SaveAudioResult soundInfo);
        /**
         * The bytes are uploaded only after OSS credentials arrive, and the outcome comes back
         * through onUploadResult.
         */
        void uploadAudio(byte[] byteArray);
        void saveRecord(SaveAudioResult soundInfo);
        /**
         * A non-null listener is given the token; in SoundRecordPresenter a cached token skips the
         * network for it.
         */
        void requestTencentToken(GetTempTokenRequest getTempTokenRequest, AudioTempTokenListener listener);
        void getPartnerInfo();
        /**
         * After this call, the next token request goes to the server.
         */
        void clearTencentToken();
    }

    interface SoundRecordViewContract extends MvpView {
        void onSaveSucceeded(Object data);
        void onTencentTokenLoaded(TencentTempToken tencentTempToken);
        void onPartnerIdLoaded(String partnerId);
        /**
         * callBack is false when a token or credential request fails, with a null objectKey and
         * the error; it is true after an upload callback, where an empty objectKey means the
         * upload failed.
         */
        void onUploadResult(boolean callBack, String objectKey, Throwable throwable);
    }
}
