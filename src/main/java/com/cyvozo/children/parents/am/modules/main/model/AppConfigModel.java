/*
 * Implements the app-config data source by forwarding each request to KidsApiService and composing
 * the result with SchedulersHelper.applySchedulers(), so callers get Observables with that
 * transformer already applied. Only bindDeviceToken builds its own request body, from the device
 * token stored in SpHelper. getMixGray and getGrayConfig send the same FindGrayBody to the same
 * findPlanByCodeAndParam endpoint. The model holds no state beyond the injected service, and
 * onDestroy does nothing.
 */
package com.cyvozo.children.parents.am.modules.main.model;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.aidl.api.bean.AdBean;
import com.cyvozo.children.parents.aidl.api.bean.AppConfigBean;
import com.cyvozo.children.parents.aidl.api.bean.AppThemeBean;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.PushTagBean;
import com.cyvozo.children.parents.am.api.body.BindDeviceTokenBody;
import com.cyvozo.children.parents.am.api.body.CoursewareLevelBean;
import com.cyvozo.children.parents.am.api.body.CoursewareLevelBody;
import com.cyvozo.children.parents.am.api.body.FindBatchGrayBean;
import com.cyvozo.children.parents.am.api.body.FindBatchGrayBody;
import com.cyvozo.children.parents.am.api.body.FindGrayBody;
import com.cyvozo.children.parents.am.api.body.MixGrayBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.main.contract.AppConfigContract;
import com.cyvozo.lib_common.util.SchedulersHelper;
import com.cyvozo.lib_common.util.SpHelper;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * Marked FragmentScope; built through its Inject constructor or through AppConfigModelFactory.
 */
@FragmentScope
public class AppConfigModel implements AppConfigContract.AppConfigDataSource {

    /**
     * Sole dependency; every method below calls through it and nothing else is stored.
     */
    private KidsApiService apiService;

    @Inject
    public AppConfigModel(KidsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponseBean<Object>> bindDeviceToken() {
        // Read on each call rather than cached, so a token saved after the model is created is
        // still sent on the next bind.
        String deviceToken = SpHelper.getInstance().getString("deviceToken");
        // The client label is fixed to "KidsApp"; only the token varies between calls.
        return apiService.bindDeviceToken(new BindDeviceTokenBody("KidsApp", deviceToken))
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<MixGrayBean>> getMixGray(FindGrayBody grayBody) {
        // Same endpoint and body as getGrayConfig, so both methods issue identical requests for
        // the same FindGrayBody.
        return apiService.findPlanByCodeAndParam(grayBody)
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<CoursewareLevelBean>> getCoursewareLevel(CoursewareLevelBody levelBody) {
        return apiService.getCoursewareLevel(levelBody)
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<AppThemeBean>> getAppTheme() {
        return apiService.getAppTheme()
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<MixGrayBean>> getGrayConfig(FindGrayBody grayBody) {
        return apiService.findPlanByCodeAndParam(grayBody)
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<AppConfigBean>> getAppConfig() {
        // The app configuration comes from the getSystemConfigs endpoint.
        return apiService.getSystemConfigs()
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<PushTagBean>> getPushTag() {
        return apiService.getPushTag()
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<AdBean>> getAd() {
        // The ad comes from the getFlickerAd endpoint.
        return apiService.getFlickerAd()
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public Observable<BaseResponseBean<FindBatchGrayBean>> getBatchGray(FindBatchGrayBody findBatchGrayBody) {
        // The response type FindBatchGrayBean differs from the MixGrayBean of the single gray
        // calls.
        return apiService.findBatchGrayEffectByCodeAndParam(findBatchGrayBody)
                .compose(SchedulersHelper.applySchedulers());
    }

    /**
     * Empty because the model holds no subscriptions or caches of its own.
     */
    @Override
    public void onDestroy() {

    }
}
