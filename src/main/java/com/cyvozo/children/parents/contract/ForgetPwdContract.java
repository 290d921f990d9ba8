/*
 * Declares the MVP roles for resetting a forgotten password. The presenter reads the SMS code and
 * both password fields straight from EditText widgets and can resend the code through a
 * GeetestManager. The model submits the reset request.
 */
package com.cyvozo.children.parents.contract;

import android.widget.EditText;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.lib_common.base.mvp.BaseView;
import com.cyvozo.lib_common.base.mvp.Destroyable;

import io.reactivex.Observable;

public interface ForgetPwdContract {

    interface View extends BaseView {

        void onResetSuccess();

        void onCodeSent();
    }

    interface Presenter extends MvpPresenter<View> {

        void resetPassword(String mobile, EditText editCaptcha,
                        EditText editPwd, EditText editConfirmPwd, String areaCode);

        void resendCode(String mobile, String areaCode, GeetestManager geetestManager);
    }

    interface Model extends Destroyable {

        /**
         * timeStamp arrives as a long from the caller; the model forwards it and does not create
         * it.
         */
        Observable<BaseResponseBean<Object>> requestResetPassword(String mobile, String smsCode, String password, long timeStamp, String areaCode);
    }
}
