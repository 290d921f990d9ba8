/*
 * Declares the three roles of the login-choice screen. The view gets login outcomes as callbacks,
 * and the presenter takes one-tap tokens, a WeChat code or a banner request from the fragment. The
 * interactor turns each request into an Observable of a wrapped server response that the presenter
 * subscribes to.
 */
package com.cyvozo.children.parents.am.modules.welcome.loginJudge;

import androidx.fragment.app.Fragment;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.BannerInfo;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.aidl.api.bean.WeChatLoginBean;
import com.cyvozo.children.parents.am.api.body.GeetestOneLoginBody;
import com.cyvozo.lib_common.base.mvp.BaseView;
import com.cyvozo.lib_common.base.mvp.Destroyable;

import io.reactivex.Observable;

public interface LoginJudgeContract {

    public interface LoginJudgeView extends BaseView {

        void onBindLoginSuccess(UserInfo userInfo);

        void onQuickLoginSuccess(UserInfo userInfo);

        void onQuickLoginError();

        void onNoPermission();

        void onLoginRedirect();

        /**
         * Used when the WeChat account has no bound phone, so the openid and unionId can be
         * carried to the bind screen.
         */
        void goBindPhone(String openid,String unionId);

        void onWechatLoginFailed();
    }

    /**
     * Each method only builds a request; nothing is sent until the returned Observable is
     * subscribed.
     */
    public interface LoginJudgeInteractor extends Destroyable {
        Observable<BaseResponseBean<UserInfo>> oneLogin(GeetestOneLoginBody oneLoginBody);

        Observable<BaseResponseBean<BannerInfo>> loadBanner();

        Observable<BaseResponseBean<WeChatLoginBean>> wechatLogin(String code);

    }

    public interface LoginJudgePresenter extends MvpPresenter<LoginJudgeView> {
        void oneLogin(String loginToken, String systemToken, String accessCode);
        void loadBanner();
        void wechatLogin(String code);
        /**
         * The presenter uses this as the signal to start one-tap authorization on the attached
         * view.
         */
        void onAttachFragment(Fragment fragment);
    }
}
