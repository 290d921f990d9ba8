/*
 * Declares the MVP roles for sign-in and registration. The presenter starts behavior validation
 * through a GeetestManager and logs in by credential, by mobile and area code, or by WeChat code.
 * The view shows a validation dialog and receives the validation result, login success and
 * code-sent events. The model wraps the matching network requests, each returning a
 * BaseResponseBean.
 */
package com.cyvozo.children.parents.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.BannerInfo;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.BehaviorValidateSuccessInfo;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.aidl.api.bean.WeChatLoginBean;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.lib_common.base.mvp.BaseView;
import com.cyvozo.lib_common.base.mvp.Destroyable;

import io.reactivex.Observable;

public interface LoginContract {

    interface View extends BaseView {

        /**
         * Takes gt and challengePrefix as the presenter supplies them, to open the validation
         * dialog.
         */
        void showValidateDialog(String gt, String challengePrefix);

        void onBehaviorValidated(BehaviorValidateSuccessInfo successInfo);

        void onLoginSuccess(UserInfo userInfo);

        void onCodeSent();
    }

    interface Presenter  extends MvpPresenter<View> {

        void loadBanner();

        /**
         * validateBehavior and loginWithCredential take no mobile parameter, while setMobile and
         * getMobile let a mobile number be kept on the presenter.
         */
        String getMobile();

        void loginWithCredential(int type, String credential);

        void validateBehavior(int loginType, GeetestManager geetestManager);

        void setMobile(String mobile);

        void register(String channel, String sms, String pws);

        void login(String mobile, String areaCode, GeetestManager geetestManager);

        void loginWithWeChat(String code);
    }

    interface Model extends Destroyable {

        Observable<BaseResponseBean<WeChatLoginBean>> requestWeChatLogin(String weChatCode);

        Observable<BaseResponseBean<BannerInfo>> fetchBanner();

        Observable<BaseResponseBean<UserInfo>> login(String account, String credentials, long loginTime, int verifyType, String areaCode);

        Observable<BaseResponseBean<Object>> register(
                String account,
                String credentials,
                String password,
                String channelName,
                long registerTime,
                String areaCode);
    }
}
