/*
 * Drives a Geetest captcha and then a server-side check. start installs a GT3Listener and begins
 * the SDK's custom flow. When the user taps the captcha button, requestBehaviorValidate fetches
 * gt, challenge and success from the backend, and startGeetest hands them to the SDK as API1 JSON.
 * When the SDK returns its result, validate sends challenge, validate and seccode with the phone
 * data to checkIdentity in login mode, or to sendVerificationCode in every other mode, and reports
 * to the callback. Every subscription goes into one CompositeDisposable, which release disposes
 * along with the SDK object.
 */
package com.cyvozo.children.parents.am.util;

import android.content.Context;

import com.orhanobut.logger.Logger;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.aidl.api.bean.BehaviorValidateInfo;
import com.cyvozo.children.parents.aidl.api.bean.BehaviorValidateSuccessInfo;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.api.body.BehaviorValidateBody;
import com.cyvozo.children.parents.am.constants.EventReporter;
import com.cyvozo.lib_common.base.mvp.MvpView;
import com.cyvozo.lib_common.crypto.SignHelper;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:    极验验证Manager类，负责进行二次验证和Notify回调
 */

public class GeetestManager {
    /**
     * Only MODE_LOGIN changes the endpoint. Otherwise the mode only decides the reported label:
     * "2" for MODE_NONE and "1" for any other value.
     */
    public static final int MODE_LOGIN = 1;
    public static final int MODE_THREE = 3;

    public static final int MODE_FOUR = 4;
    public static final int MODE_NONE = 0;
    private String tag = GeetestManager.class.getSimpleName();
    /**
     * Read when validate runs, so setMode must be called before the captcha result arrives.
     */
    private int mode = MODE_NONE;

    // 这边弹出极验验证
    private GT3ConfigBean configBean;
    /**
     * Created once in the constructor; start re-initialises it with configBean on every call.
     */
    private GT3GeetestUtils geetestUtils;
    private CompositeDisposable compositeDisposable;

    private KidsApiService apiService;
    private MvpView view;
    /**
     * Set by start and used only on the error path of the first request; validate reports to the
     * callback it is passed.
     */
    private ValidateCallback validateCallback;

    public interface ValidateCallback {
        void onSuccess(BehaviorValidateSuccessInfo data);

        void onFailure(String msg);
    }

    /**
     * The context is used only to build the SDK object.
     */
    public GeetestManager(Context context, KidsApiService service, MvpView mvpView) {
        apiService = service;
        view = mvpView;
        initGeetest(context);
    }

    /**
     * Fixed settings only, with both timeouts at 10000 ms (10 s). The listener is added by start,
     * and the API1 JSON by startGeetest once the backend answers.
     */
    private void initGeetest(Context context) {
        geetestUtils = new GT3GeetestUtils(context);

        // 配置bean文件
        configBean = new GT3ConfigBean();
        // 设置验证模式
        configBean.setPattern(1);
        // 设置点击灰色区域是否消失
        configBean.setCanceledOnTouchOutside(false);
        // 设置debug模式，bug跟踪log日志会打印
        configBean.setReleaseLog(true);
        // 设置语言，如果为null则使用系统默认语言
        configBean.setLang(null);
        // 设置webview请求超时(ms)
        configBean.setTimeout(10000);
        // 设置webview加载超时(ms)
        configBean.setWebviewTimeout(10000);

    }

    /**
     * 第一次网络请求，返回给极验服务器gt challenge。
     */
    private void requestBehaviorValidate() {
        // The loading view is shown on subscribe and hidden on error or completion.
        apiService
                .getGeetestValidateInfo()
                .compose(SchedulersHelper.applySchedulers())
                .doOnSubscribe(this::showLoading)
                .subscribe(new Observer<BehaviorValidateInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so release can cancel the request if it is still in flight.
                        addSubscription(d);
                    }

                    @Override
                    public void onNext(BehaviorValidateInfo data) {
                        startGeetest(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideActionLoading();
                        }
                        // A failed first request shows the SDK's failure dialog and passes the
                        // error message to the callback stored by start.
                        geetestUtils.showFailedDialog();
                        if (validateCallback != null) {
                            validateCallback.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.hideActionLoading();
                        }
                    }
                });
    }

    private void startGeetest(BehaviorValidateInfo data) {
        // json格式字符串，成功返回gt，challenge，success，
        // 这边需要从api1中获取gt，challenge，success
        JSONObject map = new JSONObject();
        // If put throws, the partly filled JSON is still handed to the SDK.
        try {
            map.put("challenge", data.getChallenge());
            map.put("gt", data.getGt());
            map.put("success", data.getSuccess());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        configBean.setApi1Json(map);
        // setApi1Json must come before this call, because getGeetest continues the flow with the
        // JSON just set.
        geetestUtils.getGeetest();
    }

    private void addSubscription(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it later, so after release a
        // fresh one is created to keep new requests alive.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }

        compositeDisposable.add(disposable);
    }

    /**
     * The Disposable parameter is there only so the method fits doOnSubscribe.
     */
    private void showLoading(Disposable disposable) throws Exception {
        if (view != null) {
            view.showActionLoading();
        }
    }

    /**
     * Tears down the SDK object and cancels every tracked request; call it when the owner goes
     * away.
     */
    public void release() {
        if (geetestUtils != null) {
            geetestUtils.destory();
        }

        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * The callback is stored for the first request's error path and captured by the listener for
     * validate. Each call replaces the listener, and init must run before startCustomFlow so the
     * SDK uses it.
     */
    public void start(String mobileNum, int codeType, String countryCode, ValidateCallback callback) {
        validateCallback = callback;
        configBean.setListener(new GT3Listener() {

            //第一步，极验初始化返回
            @Override
            public void onDialogReady(String s) {
                Logger.e(tag + "GT3BaseListener-->onDialogReady-->" + s);
            }

            //第二步，验证结果
            @Override
            public void onDialogResult(String result) {
                Logger.e(tag + "GT3BaseListener-->onDialogResult-->" + result);
                try {
                    // A missing key throws and is caught here, so validate never runs and the
                    // callback is not told.
                    JSONObject resultJson = new JSONObject(result);
                    String challenge = resultJson.getString("geetest_challenge");
                    String validate = resultJson.getString("geetest_validate");
                    String seccode = resultJson.getString("geetest_seccode");
                    validate(challenge, validate, seccode, mobileNum, codeType, countryCode, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(GT3ErrorBean gt3ErrorBean) {
                Logger.e(tag + "GT3BaseListener-->onFailed-->" + gt3ErrorBean.toString());
            }

            // Tapping the captcha button starts the first backend request; the rest of the flow is
            // chained from its response.
            @Override
            public void onButtonClick() {
                //点击按钮，发起第一次网络请求
                requestBehaviorValidate();
            }

            @Override
            public void onClosed(int i) {
                Logger.e(tag + "GT3BaseListener-->onClosed-->" + i);
            }

            @Override
            public void onSuccess(String s) {
                Logger.e(tag + "GT3BaseListener-->onSuccess-->" + s);
            }

            @Override
            public void onStatistics(String s) {
                Logger.e(tag + "GT3BaseListener-->onStatistics-->" + s);
            }

            @Override
            public void onReceiveCaptchaCode(int i) {
                Logger.e(tag + "GT3BaseListener-->onReceiveCaptchaCode-->" + i);
            }
        });

        geetestUtils.init(configBean);
        geetestUtils.startCustomFlow();
    }

    /**
     * 第二次网络请求，把极验返回的三个参数传给服务器做二次验证。
     */
    public void validate(String challenge, String validate, String seccode, String mobile, int codeType, String countryCode, ValidateCallback callback) {
        Observable<BaseResponseBean<BehaviorValidateSuccessInfo>> apiCall;
        // One timestamp is used both in the signed map and in the request body, so the two match.
        long timeStamp = System.currentTimeMillis();
        if (mode == MODE_LOGIN) {
            // The signature covers these six values; countryCode goes into the body but not into
            // the signed map.
            HashMap<String, String> params = new HashMap<>();
            params.put("geetestChallenge", challenge);
            params.put("geetestValidate", validate);
            params.put("geetestSeccode", seccode);
            params.put("mobile", mobile);
            params.put("codeType", String.valueOf(codeType));
            params.put("timestamp", String.valueOf(timeStamp));
            String sign = SignHelper.sign(params);
            apiCall = apiService.checkIdentity(new BehaviorValidateBody(challenge, validate, seccode, mobile, codeType, timeStamp,countryCode, sign));
        } else {
            // Non-login modes send no timestamp and no signature.
            apiCall = apiService.sendVerificationCode(new BehaviorValidateBody(challenge, validate, seccode, mobile, codeType,countryCode));
        }
        addSubscription(apiCall
                .compose(SchedulersHelper.applySchedulers())
                .subscribeWith(new ResponseObserver<BehaviorValidateSuccessInfo>() {
                    @Override
                    protected void onSuccess(BehaviorValidateSuccessInfo data) throws Exception {
                        // Reports "2" when the mode is MODE_NONE and "1" for every other mode.
                        EventReporter.geeTestSuccess(mode == MODE_NONE ? "2" : "1");
                        geetestUtils.showSuccessDialog();
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {
                        // The failure code is always reported as 0, whatever the error.
                        EventReporter.geeTestFailure(0, mode == MODE_NONE ? "2" : "1");
                        geetestUtils.showFailedDialog();
                        if (callback != null) {
                            // A throwable with no message passes null to onFailure.
                            callback.onFailure(throwable.getMessage());
                        }
                    }
                })
        );
    }
}
