/*
 * Maps the class-center interactor's two calls onto API service requests, composing each with
 * SchedulersHelper.ioToMain before returning it. It holds no state beyond the injected service,
 * and its teardown does nothing.
 */
package com.cyvozo.children.parents.am.o.e.repository;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassCheckBean;
import com.cyvozo.children.parents.am.api.body.ClassCheckBody;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.o.e.contract.ClassCenterContract;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import javax.inject.Inject;

@FragmentScope
public class ClassCenterRepository implements ClassCenterContract.ClassCenterInteractor {

    private KidsApiService apiService;

    @Inject
    public ClassCenterRepository(KidsApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * 获取班级中心
     *
     * @return 班级中心数据
     */
    @Override
    public Observable<BaseResponseBean<ClassCenterBean>> getClassCenter() {
        return apiService.getSmallClassIndex().compose(SchedulersHelper.ioToMain());
    }


    /**
     * 检查科目是否已选班
     *
     * @return 检查结果
     */
    @Override
    public Observable<BaseResponseBean<ClassCheckBean>> checkSubject(String code) {
        // The subject code is wrapped in a ClassCheckBody that serves as the request body.
        return apiService.checkSmallClass(new ClassCheckBody(code)).compose(SchedulersHelper.ioToMain());
    }

    @Override
    public void onDestroy() {

    }
}
