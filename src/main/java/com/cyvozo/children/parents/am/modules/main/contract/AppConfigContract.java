/*
 * Declares the three roles behind app-wide configuration: a view that receives a theme and either
 * an ad or a no-ad signal, a presenter with one trigger per load, and a data source that returns
 * each result as an RxJava Observable of BaseResponseBean. Most presenter loads have a data source
 * method of matching payload, such as loadAppTheme and getAppTheme, or loadBatchGray and
 * getBatchGray. AppConfigModel implements the data source side.
 */
package com.cyvozo.children.parents.am.modules.main.contract;

import androidx.fragment.app.FragmentActivity;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.AdBean;
import com.cyvozo.children.parents.aidl.api.bean.AppConfigBean;
import com.cyvozo.children.parents.aidl.api.bean.AppThemeBean;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.PushTagBean;
import com.cyvozo.children.parents.am.api.body.CoursewareLevelBean;
import com.cyvozo.children.parents.am.api.body.CoursewareLevelBody;
import com.cyvozo.children.parents.am.api.body.FindBatchGrayBean;
import com.cyvozo.children.parents.am.api.body.FindBatchGrayBody;
import com.cyvozo.children.parents.am.api.body.FindGrayBody;
import com.cyvozo.children.parents.am.api.body.MixGrayBean;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

public interface AppConfigContract {

    /**
     * showAd carries the ad payload while showNoAd carries nothing, so the view needs its own
     * fallback for the case without an ad.
     */
    interface AppConfigView extends MvpView {
        /**
         * 应用主题
         */
        void applyTheme(AppThemeBean theme);

        /**
         * 显示广告
         */
        void showAd(AdBean ad);

        /**
         * 没有广告
         */
        void showNoAd();
    }

    /**
     * Each load method returns void, so results reach the screen only through the AppConfigView
     * callbacks.
     */
    interface AppConfigPresenter extends MvpPresenter<AppConfigView> {

        /**
         * The only method in this contract that takes an activity, so anything else here that
         * needs one must get it through this call.
         */
        void initWithActivity(FragmentActivity activity);

        /**
         * 加载app主题
         */
        void loadAppTheme();


        /**
         * 加载应用配置
         */
        void loadAppConfig();

        /**
         * 加载灰度配置
         */
        void loadGray(FindGrayBody grayBody);

        /**
         * 设备token传递
         */
        void bindDeviceToken();

        /**
         * 加载推送
         */
        void loadPushTag();

        /**
         * 加载广告
         */
        void loadAd();

        /**
         * Takes the same FindGrayBody as loadGray; the data source likewise offers getMixGray and
         * getGrayConfig with identical signatures.
         */
        void loadMixGray(FindGrayBody grayBody);

        void loadCoursewareLevel(CoursewareLevelBody levelBody);

        /**
         * Batch counterpart of the gray loads; its data call getBatchGray answers with a
         * FindBatchGrayBean instead of a MixGrayBean.
         */
        void loadBatchGray(FindBatchGrayBody findBatchGrayBody);
    }

    /**
     * Data side; onDestroy comes from Destroyable and every fetch returns an Observable of
     * BaseResponseBean.
     */
    interface AppConfigDataSource extends Destroyable {
        /**
         * 获取灰度配置
         */
        Observable<BaseResponseBean<MixGrayBean>> getMixGray(FindGrayBody grayBody);

        /**
         * 设备token传递
         */
        Observable<BaseResponseBean<Object>> bindDeviceToken();

        /**
         * Returns a CoursewareLevelBean for the given body; loadCoursewareLevel is the presenter
         * entry taking the same body type.
         */
        Observable<BaseResponseBean<CoursewareLevelBean>> getCoursewareLevel(CoursewareLevelBody levelBody);
        /**
         * 获取应用主题
         */
        Observable<BaseResponseBean<AppThemeBean>> getAppTheme();

        /**
         * 获取灰度配置
         */
        Observable<BaseResponseBean<MixGrayBean>> getGrayConfig(FindGrayBody grayBody);

        /**
         * 获取应用配置
         */
        Observable<BaseResponseBean<AppConfigBean>> getAppConfig();

        /**
         * 获取应用推送
         */
        Observable<BaseResponseBean<PushTagBean>> getPushTag();

        /**
         * 获取广告
         */
        Observable<BaseResponseBean<AdBean>> getAd();

        /**
         * Takes a FindBatchGrayBody holding the batch request, unlike the single-body gray calls
         * above.
         */
        Observable<BaseResponseBean<FindBatchGrayBean>> getBatchGray(FindBatchGrayBody findBatchGrayBody);
    }
}
