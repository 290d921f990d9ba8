/*
 * Declares the read and save flow for message switches. The model fetches the list of
 * MessageSwitchBean and accepts an edited list back. The view receives the loaded list and an
 * untyped update result, and the presenter drives loadMessageSwitches and saveMessageSwitches.
 */
package com.cyvozo.children.parents.am.contract3;

import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.MessageSwitchBean;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

import java.util.List;

//消息开关
public interface MessageSwitchContract {
    /*interactor*/
    interface Model extends Destroyable {

        /**
         * Takes the whole list in one request rather than one switch at a time.
         */
        Observable<BaseResponseBean<Object>> updateMessageSwitch(List<MessageSwitchBean> messageSwitchBeans);


        Observable<BaseResponseBean<List<MessageSwitchBean>>> getMessageSwitchList();
    }

    /*View in Mvp*/
    interface View2 extends MvpView {
        void onMessageSwitchesLoaded(List<MessageSwitchBean> messageSwitchBean);

        /**
         * Typed as Object, matching the untyped response of updateMessageSwitch.
         */
        void onSwitchUpdated(Object object);

    }

    /*presenter*/
    //泛型的参数必须是mvpview的子类型
    interface Presenter extends MvpPresenter<View2> {

        void saveMessageSwitches(List<MessageSwitchBean> messageSwitchBeans);

        void loadMessageSwitches();

    }


}
