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

        /*获取我的页面需要的网址*/
        Observable<BaseResponseBean<String>> getUserString();

        /*获取我的页面需要的消息数量*/

        Observable<BaseResponseBean<MeDetailBean>> getMeDetail();

        /**
         * The presenter exposes loadUserDetail for this, and the result reaches the view through
         * openUserInfo.
         */
        Observable<BaseResponseBean<UserDetailBean>> getUserDetail();

        Observable<BaseResponseBean<TmallSignBen>> getTmallSign();
        //可申请灰度的接口请求

        Observable<BaseResponseBean<Boolean>> checkGray(FindGrayBody idModel);


    }

    /*View in Mvp*/
    interface View2 extends MvpView {
        //打开网址
        void openUrl(String linkUrl);
         //设置用户信息
        void openUserInfo(UserDetailBean userDetailBean);

        //设置消息数量，根据2个tab分别指定
        void showMeDetail(MeDetailBean messageBean);

        /**
         * Opens a web page with its url and title.
         */
        void openWebPage(String url, String title);

        void finishRefresh();

        void setQrCodeVisible(boolean isShow);
        /**
         * Four ints in a row. Keep the order freeCount, homeworkCount, siteCount, activitiesCount,
         * since a swap still compiles.
         */
        void openMessageCenter(int freeCount, int homeworkCount, int siteCount, int activitiesCount);

        void updateMessageCount(int count);

        void openLink(String link);

        void onUserNotLoggedIn();

        void setPartnerGardenVisible(boolean isShow);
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

        void loadTmallSign(String newMobil);

        void refreshMeDetail();


        void loadUrl();

        void reloadMeDetail();

        /**
         * checkGrayVisibility and checkGrayPopup take the same FindGrayBody; the model has only
         * checkGray, which returns a Boolean.
         */
        void checkGrayVisibility(FindGrayBody idModel);


        void showInviteBanner();

        void showBadges();

        TmallSignBen getTmallSign();

        void checkGrayPopup(FindGrayBody idModel);
    }


}
