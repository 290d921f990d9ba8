/*
 * Turns each contract call into one KidsApiService request and composes it with
 * SchedulersHelper.applySchedulers() before returning the Observable, so callers only subscribe.
 * It holds no state besides the injected service. The subscriptions themselves are owned by
 * SoundRecordPresenter through addDisposable, which is why onDestroy has nothing to release. Two
 * calls build their own request bodies: getTempToken ignores its argument and always asks for
 * tencentCloud, and getOssToken sends a fixed funcPoint parameter.
 */
package com.cyvozo.children.parents.am.modules.accompany.preview.soundrecord;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.GetTempToken;
import com.cyvozo.children.parents.aidl.api.bean.GetTempTokenRequest;
import com.cyvozo.children.parents.aidl.api.bean.OSSBean;
import com.cyvozo.children.parents.aidl.api.bean.PartnerInfo;
import com.cyvozo.children.parents.aidl.api.bean.SaveAudioResult;
import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@AppScope
public class SoundRecordInteractor implements SoundRecordContract.SoundRecordInteractorContract {
    /**
     * Set once by the injected constructor; every method reads it.
     */
    private KidsApiService apiService;

    @Inject
    public SoundRecordInteractor(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponseBean<GetTempToken>> getTempToken(GetTempTokenRequest getTempTokenRequest) {
        // the incoming request is ignored; only the Tencent cloud token is requested
        List<String> types = new ArrayList<>();
        // The new request carries this single type, and SoundRecordPresenter reads only
        // getTencentTempToken() from the reply.
        types.add("tencentCloud");

        return apiService.requestTempToken(new GetTempTokenRequest(types)).compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<Object>> saveAudio(SaveAudioResult soundInfo) {
        // saveAudio and saveRecord send the same SaveAudioResult bean to two different endpoints:
        // saveVoiceResult here and savePreviewVoiceResult below.
        return apiService.saveVoiceResult(soundInfo).compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<OSSBean>> getOssToken() {
        Map<String, Object> params = new HashMap<String, Object>(1);
        // getAssumeRole receives a one-entry map, funcPoint=homework_audio; its OSSBean reply is
        // what SoundRecordPresenter.initOssService turns into an upload client.
        params.put("funcPoint", "homework_audio");
        return apiService.getAssumeRole(params).compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<Object>> saveRecord(SaveAudioResult soundInfo) {
        return apiService.savePreviewVoiceResult(soundInfo).compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<PartnerInfo>> getPartnerInfo() {
        return apiService.getPartnerInfo().compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public void onDestroy() {

    }
}
