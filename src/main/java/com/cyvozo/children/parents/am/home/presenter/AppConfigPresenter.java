/*
 * Fetches app-level settings and feature flags through the injected data source and turns each
 * reply into local state or a view call. Each public method starts one request, registers its
 * subscription with addDisposable, and handles the reply in a ResponseObserver. Most results are
 * written to SpHelper preferences under fixed keys, to AppConfigStore, to UserInfoHelper or to the
 * static HttpDnsResolver.cacheEnabled; only the theme, app-config, ad and permission paths reach
 * the view, always through ifViewAttached. Apart from the permissionGranted flag the methods share
 * no state and can be called in any order, and every failure except the theme request's is
 * ignored.
 */
package com.cyvozo.children.parents.am.home.presenter;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.AdBean;
import com.cyvozo.children.parents.aidl.api.bean.AppConfigBean;
import com.cyvozo.children.parents.aidl.api.bean.AppThemeBean;
import com.cyvozo.children.parents.aidl.api.bean.PushTagBean;
import com.cyvozo.children.parents.am.api.body.CoursewareLevelBean;
import com.cyvozo.children.parents.am.api.body.CoursewareLevelBody;
import com.cyvozo.children.parents.am.api.body.FindBatchGrayBean;
import com.cyvozo.children.parents.am.api.body.FindBatchGrayBody;
import com.cyvozo.children.parents.am.api.body.FindGrayBody;
import com.cyvozo.children.parents.am.api.body.MixGrayBean;
import com.cyvozo.children.parents.am.api.body.ResultMap;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.video.classroom.local.LocalDialogManager;
import com.cyvozo.children.parents.am.modules.main.contract.AppConfigContract;
import com.cyvozo.children.parents.am.api.HttpDnsResolver;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.am.util.AppConfigStore;
import com.cyvozo.children.parents.am.util.PushHelper;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.util.SpHelper;

import javax.inject.Inject;

@FragmentScope
public class AppConfigPresenter
        extends BasePresenter<AppConfigContract.AppConfigView, AppConfigContract.AppConfigDataSource>
        implements AppConfigContract.AppConfigPresenter {

    @Inject
    public AppConfigPresenter(AppConfigContract.AppConfigDataSource dataSource) {
        super(dataSource);
    }

    /**
     * Remembers the last permission result so initWithActivity asks only until a grant is seen; a
     * denial leaves it false and the next call asks again.
     */
    private boolean permissionGranted = false;

    /**
     * A grant clears the previous day's data held by LocalDialogManager, using the application
     * context rather than the activity; a denial only shows the no-permission toast if a view is
     * attached.
     */
    private void onPermissionResult(FragmentActivity activity, Boolean granted) throws Exception {
        permissionGranted = granted;
        if (granted) {
            LocalDialogManager.cleanYesterdayData(activity.getApplicationContext());
        } else {
            ifViewAttached(v -> v.toast(activity.getString(R.string.no_permission)));
        }
    }

    @Override
    public void bindDeviceToken() {
        // The reply is ignored both ways; only the subscription is kept so addDisposable can
        // dispose it with the presenter.
        addDisposable(mInteractor.bindDeviceToken().subscribeWith(new ResponseObserver<Object>() {
            @Override
            protected void onSuccess(Object data) throws Exception {

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        }));
    }

    @Override
    public void loadGray(FindGrayBody body) {
        addDisposable(mInteractor.getMixGray(body).subscribeWith(new ResponseObserver<MixGrayBean>() {
            @Override
            protected void onSuccess(MixGrayBean mixGrayBean) throws Exception {
                // The flag is stored as true only when a plan parameter exists and its flag equals
                // 1; a missing plan parameter or a flag of 0 or 2 stores false, overwriting any
                // earlier value.
                boolean hasMixGrayConfig = mixGrayBean.getPlanParam() != null && mixGrayBean.getPlanParam().getFlag() == 1;
                SpHelper.getInstance().putBoolean("grayMixConfig", hasMixGrayConfig);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        }));
    }

    @Override
    public void initWithActivity(FragmentActivity activity) {
        if (permissionGranted) {
            return;
        }
        // RxPermissions asks for the three permissions together and emits true only if all of them
        // are granted, so a single denied permission sends false to onPermissionResult.
        addDisposable(new RxPermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).subscribe(granted -> onPermissionResult(activity, granted)));
    }

    @Override
    public void loadCoursewareLevel(CoursewareLevelBody body) {
        addDisposable(mInteractor.getCoursewareLevel(body).subscribeWith(new ResponseObserver<CoursewareLevelBean>() {
            @Override
            protected void onSuccess(CoursewareLevelBean coursewareLevelBean) throws Exception {
                // The level is stored as an int under a fixed key for later reads; nothing is
                // shown to the view.
                SpHelper.getInstance().putInt("courseware_level", coursewareLevelBean.getCourseWareLevel());
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        }));
    }

    @Override
    public void loadAppTheme() {
        addDisposable(mInteractor.getAppTheme().subscribeWith(new ResponseObserver<AppThemeBean>() {
            @Override
            protected void onSuccess(AppThemeBean data) throws Exception {
                if (data != null) {
                    ifViewAttached(view -> view.applyTheme(data));
                }
            }

            // Unlike the other requests here, a failed theme load is shown to the user as a toast
            // with the error message.
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                ifViewAttached(view -> view.toast(e.getMessage()));
            }
        }));
    }

    @Override
    public void loadMixGray(FindGrayBody body) {
        addDisposable(mInteractor.getGrayConfig(body).subscribeWith(new ResponseObserver<MixGrayBean>() {
            @Override
            protected void onSuccess(MixGrayBean mixGrayBean) throws Exception {
                // With no plan parameter an empty string is stored, so an earlier URL under this
                // key is cleared rather than kept.
                String grayConfig = mixGrayBean.getPlanParam() != null ? mixGrayBean.getPlanParam().getUrl() : "";
                SpHelper.getInstance().putString("GRAY_X5_INFO_CONFIG", grayConfig);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        }));
    }

    @Override
    public void loadAppConfig() {
        addDisposable(mInteractor.getAppConfig().subscribeWith(new ResponseObserver<AppConfigBean>() {
            @Override
            protected void onSuccess(AppConfigBean appConfigBean) throws Exception {
                // A null config is skipped entirely; otherwise it is saved first, and the view is
                // told to hide ads only when the home-logged-in flag is set.
                if (appConfigBean != null) {
                    AppConfigStore.saveAppConfig(appConfigBean);
                    if (appConfigBean.isHomeLogined()) {
                        ifViewAttached(AppConfigContract.AppConfigView::showNoAd);
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        }));
    }

    @Override
    public void loadPushTag() {
        addDisposable(mInteractor.getPushTag().subscribeWith(new ResponseObserver<PushTagBean>() {
            @Override
            protected void onSuccess(PushTagBean bean) throws Exception {
                // The current user is read, its push tags replaced from the reply by PushHelper,
                // and the result saved back as the current user.
                UserInfoHelper.saveUserInfo(PushHelper.updatePushTags(UserInfoHelper.getCurrentUser(), bean));
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        }));
    }

    @Override
    public void loadAd() {
        addDisposable(mInteractor.getAd().subscribeWith(new ResponseObserver<AdBean>() {
            @Override
            protected void onSuccess(AdBean adBean) throws Exception {
                // The ad is persisted before being shown, so it is stored even when no view is
                // attached.
                SpHelper.getInstance().putObject("advertisement", adBean);
                ifViewAttached(view -> view.showAd(adBean));
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            }
        }));
    }

    @Override
    public void loadBatchGray(FindBatchGrayBody body) {
        addDisposable(mInteractor.getBatchGray(body).subscribeWith(new ResponseObserver<FindBatchGrayBean>() {
            @Override
            protected void onSuccess(FindBatchGrayBean findBatchGrayBean) throws Exception {
                ResultMap result = findBatchGrayBean.getResultMap();
                // A missing result map changes nothing; otherwise three flags are copied, one of
                // them into the static HttpDnsResolver field that affects every later lookup.
                if (result != null) {
                    SpHelper.getInstance().putBoolean("useFileProtocol", result.getGRAY_CSW_LOAD());
                    SpHelper.getInstance().putBoolean("GRAY_MEDIA_ALI", result.getGRAY_MEDIA_ALI());
                    HttpDnsResolver.cacheEnabled = result.getGRAY_SOCKET_IP();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        }));
    }
}
