/*
 * Starts a login-mode behavior validation for a phone number and passes the result to the view,
 * rejecting a blank number with a toast before any validation starts. Nothing is stored between
 * calls, so every call takes the number and area code afresh.
 */
package com.cyvozo.children.parents.am.user.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.cyvozo.children.parents.aidl.api.bean.BehaviorValidateSuccessInfo;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.contract.BehaviorValidateContract;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.lib_common.base.BasePresenter;

import javax.inject.Inject;

@FragmentScope
public class SendCodePresenter extends BasePresenter<BehaviorValidateContract.View, BehaviorValidateContract.Model> implements BehaviorValidateContract.Presenter {

    @Inject
    public SendCodePresenter(BehaviorValidateContract.Model interactor) {
        super(interactor);
    }

    @Override
    public void submitBehaviorValidate(final String mobile, final String areaCode, final GeetestManager behaviorValidateHelper) {
        // Only the exact empty string is rejected; a number made only of spaces passes through to
        // the validator.
        if (mobile.equals("")) {
            ToastUtils.showShort("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
            return;
        }
        behaviorValidateHelper.setMode(GeetestManager.MODE_LOGIN);
        behaviorValidateHelper.start(mobile, 3, areaCode, new GeetestManager.ValidateCallback() {
            @Override
            public void onSuccess(BehaviorValidateSuccessInfo data) {
                // The validation data goes to the view unchanged, and only while a view is
                // attached.
                ifViewAttached(view -> view.onValidateSuccess(data));
            }

            @Override
            public void onFailure(String errorMsg) {
                ifViewAttached(view -> view.toast(errorMsg));
            }
        });
    }
}
