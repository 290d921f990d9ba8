/*
 * Edits student profile fields and loads lookup data. Each of the three update methods builds a
 * fresh Gson JsonObject, fills in the given key-value pairs, and posts it through
 * KidsApiService.modifyStudentInfo. getGradeSubjects and getAddressDicts fetch grade-subject and
 * address dictionaries without arguments. Every Observable returned here gets the SchedulersHelper
 * transformer.
 */
package com.cyvozo.children.parents.am.interactor;

import com.cyvozo.children.parents.aidl.api.bean.AddressDictBean;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.GradeSubjectDict;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract3.UserInfoEditContract;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.lib_common.util.SchedulersHelper;

import java.util.List;

import javax.inject.Inject;

/**
 * @description: 查询字典信息功能接口
 **/
@FragmentScope
public class DictPresenter implements UserInfoEditContract.Model {

    private KidsApiService apiService;

    @Inject
    public DictPresenter(KidsApiService mApiService) {
        this.apiService = mApiService;

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public io.reactivex.Observable<BaseResponseBean<Object>> updateNumericInfo(String type, long value) {
        // The type becomes the JSON key and the value is stored as a number, so
        // updateNumericInfo("k", 5) sends {"k":5}.
        com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
        jsonObject.addProperty(type, value);
        return apiService.modifyStudentInfo(jsonObject)
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public io.reactivex.Observable<BaseResponseBean<Object>> updateAddress(String province, String city, String area) {
        // All three address keys (stuProv, stuCity, stuArea) are always sent together. Gson stores
        // a null argument as JSON null instead of dropping the key.
        com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
        jsonObject.addProperty("stuProv", province);
        jsonObject.addProperty("stuCity", city);
        jsonObject.addProperty("stuArea", area);
        return apiService.modifyStudentInfo(jsonObject)
                .compose(SchedulersHelper.applySchedulers());
    }

    /**
     * Exposes the injected service so callers can make requests that this class does not wrap.
     */
    public KidsApiService getApiService() {
        return apiService;
    }

    @Override
    public io.reactivex.Observable<BaseResponseBean<Object>> updateInfo(String type, String value) {
        // This works like updateNumericInfo but stores the value as a string, so updateInfo("k",
        // "5") sends {"k":"5"}.
        com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
        jsonObject.addProperty(type, value);
        return apiService.modifyStudentInfo(jsonObject)
                .compose(SchedulersHelper.applySchedulers());
    }

    @Override
    public io.reactivex.Observable<BaseResponseBean<List<GradeSubjectDict>>> getGradeSubjects() {
        return apiService.getGradeSubjectDicts()
                .compose(SchedulersHelper.applySchedulers());
    }

    /**
     * @brief  获取省市地区的集合
     */
    @Override
    public io.reactivex.Observable<BaseResponseBean<List<AddressDictBean>>> getAddressDicts() {
        return apiService.getAddressDict()
                .compose(SchedulersHelper.applySchedulers());
    }

}
