/*
 * Receives BaseResponseBean responses from RxJava and turns them into callbacks for a subclass.
 * onNext hands code 0 to onSuccess with the data and every other code to onCodeError. Code 11 logs
 * the user out, code 12 posts an update event, four listed codes go to onFailureWithCode and the
 * rest go to onFailure. onError sorts throwables into network and service failures. Any exception
 * thrown by onSuccess or onFailure is printed, not rethrown, so the stream is never failed by a
 * callback.
 */
package com.cyvozo.children.parents.am.api;

import android.accounts.NetworkErrorException;

import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.event.LogoutDateEvent;
import com.cyvozo.children.parents.am.util.LoginHelper;
import com.cyvozo.children.parents.am.constants.EventReporter;
import com.cyvozo.lib_common.event.InterfaceUpdateEvent;
import com.cyvozo.lib_common.retrofit.exception.BusinessException;
import com.cyvozo.lib_common.util.EventBusUtils;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * @Description: 网络请求回调类
 */

public abstract class ResponseObserver<T> extends DisposableObserver<BaseResponseBean<T>> {

    /**
     * When true, codes 11 and 12 also send a BusinessException to onFailure, so a caller that is
     * waiting always gets a failure.
     */
    private boolean isSuspend = false;

    public ResponseObserver(boolean isSuspend) {
        this.isSuspend = isSuspend;
    }

    public ResponseObserver() {
        this.isSuspend = false;
    }

    protected abstract void onSuccess(T t) throws Exception;

    /**
     * desc : 失败回调
     * @param error
     * @param isNetWorkError 是否为网络异常
     */
    protected abstract void onFailure(Throwable error, boolean isNetWorkError) throws Exception;

    /**
     * desc : 当code=11的时候，处理登录失效
     */
    public void onFailureWithLoginInValid() {}

    /**
     * desc : 当返回重要错误码的时候，以code和错误信息回调
     */
    public void onFailureWithCode(int errorCode, String errorMsg) {}

    /**
     * desc : 以code做处理
     */
    private void onCodeError(BaseResponseBean<T> response) throws Exception {
        // 登录失效或过期
        if (response.getCode() == 11) {
            // Exceptions from the subclass hook are swallowed so that the report, logout and event
            // below still run.
            try {
                onFailureWithLoginInValid();
            } catch (Exception e) {
            }

            // 上报
            EventReporter.reportLoginInvalid(1, "2", response.getCode(), response.getMessage());

            // 需要返回failure
            onFailure(new Throwable(response.getMessage()), false);

            // 执行登出操作
            LoginHelper.logoutWithEvent(ZmChildParentsApplication.getAppComponent().getHeaderStore());

            // 发送登出事件
            EventBusUtils.postEvent(new LogoutDateEvent());

            // 挂起状态下以BusinessException回调
            if (isSuspend) {
                // In suspend mode code 11 reaches onFailure twice: first with the server message,
                // then with this exception.
                onFailure(new BusinessException("This is a login invalid code!! code:11"), false);
            }

        } else if (response.getCode() == 12) {
            // 只提示升级，挂起状态下才以onFailure回调
            EventBusUtils.postEvent(new InterfaceUpdateEvent(response.getCode(), response.getMessage()));
            // When not suspended, code 12 produces no callback at all, only the event.
            if (isSuspend) {
                onFailure(new BusinessException("This is a version update code!! code:12"), false);
            }

        } else if (response.getCode() == 10001
                // 需要全局提示的错误码，以onFailureWithCode回调
                || response.getCode() == 10002
                || response.getCode() == 40057
                || response.getCode() == 104182004) {
            // These codes never reach onFailure, and the default onFailureWithCode is empty, so a
            // subclass that does not override it gets no callback for them.
            onFailureWithCode(response.getCode(), response.getMessage());
        } else {
            // 其它code统一返回error
            onFailure(new Throwable(response.getMessage()), false);
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            // HttpException, raised for any non-2xx status, counts as a network error here along
            // with connection, timeout and DNS failures.
            if (e instanceof ConnectException
                    || e instanceof TimeoutException
                    || e instanceof NetworkErrorException
                    || e instanceof UnknownHostException
                    || e instanceof HttpException
                    || e instanceof SocketTimeoutException) {
                onFailure(new Throwable("网络异常,请检查网络设置"), true);
            } else {
                onFailure(new Throwable("服务异常，请刷新重试"), false);
            }
        } catch (Exception e1) {
            // An exception thrown by the subclass's onFailure is printed and dropped.
            e1.printStackTrace();
        }
    }

    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(BaseResponseBean<T> commonResponseBean) {

        // Only code 0 counts as success; getData is passed on as it is, even when null.
        if (commonResponseBean.getCode() == 0) {
            try {
                onSuccess(commonResponseBean.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 针对不同Code做处理
            try {
                onCodeError(commonResponseBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
