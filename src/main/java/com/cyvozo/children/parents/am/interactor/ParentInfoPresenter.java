/*
 * Reads and edits the selected parent's profile. updateParentInfo puts one key-value pair into a
 * Gson JsonObject and posts it via KidsApiService.modifyParentInfo, and getParentInfo calls
 * getSelectedParent. Both Observables get the SchedulersHelper transformer, and onDestroy does
 * nothing.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.ParentBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract3.ParentContract;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.lib_common.util.SchedulersHelper;

import javax.inject.Inject;

/**
 * @description: 家长信息功能接口
 **/
@FragmentScope
public class ParentInfoPresenter implements ParentContract.Model {

    private KidsApiService apiService;

    @Inject
    public ParentInfoPresenter(KidsApiService mApiService) {
        this.apiService = mApiService;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 修改家长信息
     * @param type  key
     * @param value value
     * @return 结果
     */
    @Override
    public io.reactivex.Observable<BaseResponseBean<Object>> updateParentInfo(String type, String value) {
        // A new object holds exactly one property per call, so updateParentInfo("k", "v") sends
        // {"k":"v"}. Changing several fields therefore takes one request per field.
        com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
        jsonObject.addProperty(type, value);
        return apiService.modifyParentInfo(jsonObject)
                .compose(SchedulersHelper.applySchedulers());
    }

    /**
     * @return 结果
     */
    @Override
    public io.reactivex.Observable<BaseResponseBean<ParentBean>> getParentInfo() {
        return apiService.getSelectedParent()
                .compose(SchedulersHelper.applySchedulers());
    }

}
