/*
 * Defines the MVP roles for behavior validation: the presenter submits a mobile number, an area
 * code and a GeetestManager, and the view hears back with success info or a bare failure. The
 * model adds nothing beyond Destroyable.
 */
package com.cyvozo.children.parents.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.BehaviorValidateSuccessInfo;
import com.cyvozo.children.parents.am.util.GeetestManager;
import com.cyvozo.lib_common.base.mvp.BaseView;
import com.cyvozo.lib_common.base.mvp.Destroyable;

public interface BehaviorValidateContract {

    interface View extends BaseView {

        void onValidateSuccess(BehaviorValidateSuccessInfo successInfo);

        void onValidateFailed();
    }

    interface Presenter extends MvpPresenter<View> {

        void submitBehaviorValidate(String mobile, String areaCode, GeetestManager geetestManager);
    }

    interface Model extends Destroyable {

    }
}
