package com.cyvozo.children.parents.am.contract3;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.MeDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.TmallSignBen;
import com.cyvozo.children.parents.aidl.api.bean.UserDetailBean;
import com.cyvozo.children.parents.am.api.body.FindGrayBody;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

//我的首页
public interface MeContract {
    /*interactor*/
    interface Model extends Destroyable {

        /*获取我的页面需要的当前节气*/
        Observable<BaseResponseBean<String>> getSolarTerm();

        /*获取我的页面需要的消息数量*/

        Observable<BaseResponseBean<MeDetailBean>> getMeDetail();

        /**
         * The presenter exposes loadUserDetail for this, and the result reaches the view through
         * showUserDetail.
         */
        Observable<BaseResponseBean<UserDetailBean>> getUserDetail();

        Observable<BaseResponseBean<TmallSignBen>> getTmallSign();
        //可申请灰度的接口请求

        Observable<BaseResponseBean<Boolean>> findGray(FindGrayBody idModel);


    }

    /*View in Mvp*/
    interface View2 extends MvpView {
        //设置节气
        void showSolarTerm(String JQ);
         //设置用户信息
        void showUserDetail(UserDetailBean userDetailBean);

        //设置消息数量，根据2个tab分别指定
        void showMeDetail(MeDetailBean messageBean);

        /**
         * Two counts as strings, one for each of the two tabs.
         */
        void showMessageCounts(String first, String second);

        void refreshView();

        void setExchangeAvailable(boolean availableExchange);
        /**
         * Four ints in a row. Keep the order leftVoucher, allTime, freeTime, buyTime, since a swap
         * still compiles.
         */
        void showClassTime(int leftVoucher, int allTime, int freeTime, int buyTime);

        void showGiveClass(int giveClass);

        void showUserIdentity(String userIdentity);

        void showTmallSign();

        void showGrayEntry(boolean type);
    }

    /*presenter*/
    //泛型的参数必须是mvpview的子类型
    interface Presenter extends MvpPresenter<View2> {
        void loadUserDetail();

        /**
         * This getter and getTmallSign return values directly, with no view callback, unlike the
         * load methods.
         */
        MeDetailBean getMeDetail();

        void loadTmallSign();

        void loadMeDetail();


        void openUrl(String url2);

        void refresh();

        /**
         * findGray and applyGray take the same FindGrayBody; the model has only findGray, which
         * returns a Boolean.
         */
        void findGray(FindGrayBody idModel);


        void loadSolarTerm();

        void loadExchangeInfo();

        TmallSignBen getTmallSign();

        void applyGray(FindGrayBody idModel);
    }


}
