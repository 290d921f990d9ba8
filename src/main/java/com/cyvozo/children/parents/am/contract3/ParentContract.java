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
        void showParent(ParentBean parentBean);
         /**
          * The list methods take whole option lists, while updateEducation and updateJob take a
          * single saved value.
          */
         void setEducation(List<String> educationList); // 学历选项
         void setJob(List<String> jobList); //  职业选项
         void updateEducation(String education); //学历
        void updateJob(String job); //职业
        void setName(String name);
         void setParentName(String name); // 打开名字编辑

    }

    /*presenter*/
    //泛型的参数必须是mvpview的子类型
    interface Presenter extends MvpPresenter<View2> {

        void loadParent();


        void updateParentName(String name);

        void setParentBean(ParentBean parentBean);

        void showEducation();

        void showJob();

         /**
          * Takes no argument, so it works from state already held by the presenter.
          */
         void showParentName();

        void selectEducation(int pos);  //学历

        void selectJob(int pos); //职业
    }




}
