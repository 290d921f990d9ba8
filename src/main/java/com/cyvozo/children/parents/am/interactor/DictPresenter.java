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

    /**
     * Takes a long where updateInfo takes a String; both build a fresh jsonObject with the one
     * type/value pair and send it to modifyStudentInfo.
     */
    @Override
    public f.c.b0<BaseResponseBean<Object>> updateNumericInfo(String type, long value) {
        b.h.g.o jsonObject = new b.h.g.o();
        jsonObject.b0(type, value);
        return apiService.modifyStudentInfo(jsonObject)
                .r0(SchedulersHelper.applySchedulers());
    }

    /**
     * All three address parts go into one modifyStudentInfo request under stuProv, stuCity and
     * stuArea, so they are sent together rather than one field at a time.
     */
    @Override
    public f.c.b0<BaseResponseBean<Object>> updateAddress(String province, String city, String area) {
        b.h.g.o jsonObject = new b.h.g.o();
        jsonObject.c0("stuProv", province);
        jsonObject.c0("stuCity", city);
        jsonObject.c0("stuArea", area);
        return apiService.modifyStudentInfo(jsonObject)
                .r0(SchedulersHelper.applySchedulers());
    }

    /**
     * Exposes the injected service so callers can make requests that bypass this class's methods.
     */
    public KidsApiService getApiService() {
        return apiService;
    }

    @Override
    public f.c.b0<BaseResponseBean<Object>> updateInfo(String type, String value) {
        b.h.g.o jsonObject = new b.h.g.o();
        jsonObject.c0(type, value);
        return apiService.modifyStudentInfo(jsonObject)
                .r0(SchedulersHelper.applySchedulers());
    }

    @Override
    public f.c.b0<BaseResponseBean<List<GradeSubjectDict>>> getGradeSubjects() {
        return apiService.getGradeSubjectDicts()
                .r0(SchedulersHelper.applySchedulers());
    }

    /**
     * @brief  获取省市地区的集合
     */
    @Override
    public f.c.b0<BaseResponseBean<List<AddressDictBean>>> getAddressDicts() {
        return apiService.getAddressDict()
                .r0(SchedulersHelper.applySchedulers());
    }

}
