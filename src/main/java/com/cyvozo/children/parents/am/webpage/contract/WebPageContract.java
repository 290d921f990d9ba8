/*
 * Defines the three MVP roles of the web page screen. The view shows loading, share, sign and
 * SSL-error state, and opens logins, intents and other pages. The presenter logs in with a token,
 * syncs cookies, sets up the BridgeWebView with its client and chrome client, and handles URLs.
 * The model returns user info and sign data as RxJava Observables wrapped in BaseResponseBean.
 */
package com.cyvozo.children.parents.am.webpage.contract;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.widget.ProgressBar;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.TmallSignBen;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.MvpView;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.BridgeWebViewClient;

import io.reactivex.Observable;

public interface WebPageContract {
    interface WebPageView extends MvpView {

        void sendShareResult(boolean shared);

        /**
         * Shows the loading view while the page loads.
         */
        void showLoadingView();

        void openAppLink(String link);

        /**
         * Hides the loading view once the page has loaded.
         */
        void hideLoadingView();


        /**
         * Declares RemoteException so implementations may forward the login across processes.
         */
        void startLogin(String targetPage,String loginLabel,String link)  throws RemoteException;

        /**
         * The implementation gets the SslErrorHandler so it can decide how the failing load is
         * resolved.
         */
        void onSslError(SslErrorHandler handler);

        void showSignInfo(String linkUrl, TmallSignBen data);

        /**
         * A single call both toggles the share button and supplies the title, content and url it
         * shares.
         */
        void showShareButton(boolean show, String title, String content, String url);

        /**
         * requestCode lets the result of the started intent be matched when it returns.
         */
        void openIntent(Intent photoPickerIntent, int requestCode);

        void openParentInformation();

        void openFreeCoursePage();
    }

    interface WebPagePresenter extends MvpPresenter<WebPageView> {
        void loginWithToken(String token);

        void syncCookies(String url);

        /**
         * Receives the web view, its horizontal progress bar and the toolbar together, so the
         * presenter can wire them up in one step.
         */
        void initWebView(BridgeWebView tmall_web_view, ProgressBar horizontal, CommonToolBar toolbarRoot);

        BridgeWebViewClient getWebViewClient();

        WebChromeClient createChromeClient(ProgressBar horizontal);

        /**
         * Takes a Context, so the presenter can start the picker for a result from whatever screen
         * it is given.
         */
        void startActivityForResult(Context context, Intent photoPickerIntent, int requestCode);

        void handleUrl(String url);
    }

    interface WebPageModel extends Destroyable {

        public Observable<BaseResponseBean<UserInfo>> getUserInfo(String token);

        public Observable<BaseResponseBean<TmallSignBen>> getTmallSign();


    }
}
