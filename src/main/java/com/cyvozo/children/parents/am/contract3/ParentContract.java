package com.cyvozo.children.parents.am.contract3;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.ParentBean;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

import java.util.List;

//家长信息
public interface ParentContract {
    /*interactor*/
    interface Model extends Destroyable {

        //获取家长信息
        Observable<BaseResponseBean<ParentBean>> getParentInfo();

        /**
         * Both arguments are plain strings, so keep the order: key first, then s.
         */
        Observable<BaseResponseBean<Object>> updateParentInfo(String key, String s);



    }

    /*View in Mvp*/
    interface View2 extends MvpView {
        void showParentInfo(ParentBean parentBean);
         /**
          * The list methods take whole option lists, while showRelation and showGuardian take a
          * single key.
          */
         void showGuardList(List<String> guard);
         void showRelationList(List<String> list); //  relationList 关系的表
         void showRelation(String key); //关系
        void showGrade(String s); //年级
        void showGuardian(String key);
         void onParentInfoUpdated(String first);

    }

    /*presenter*/
    //泛型的参数必须是mvpview的子类型
    interface Presenter extends MvpPresenter<View2> {

        void loadParentInfo();


        void updateClassLevel(String classLevelValue);

        void setParentInfo(ParentBean parentBean);

        void loadRelationList();

        void loadGuardList();

         /**
          * Takes no argument, so it works from state already held by the presenter.
          */
         void saveParentInfo();

        void selectGrade(int pos);  //年级

        void selectRelation(int pos); //关系
    }




}
