/*
 * Declares the contract for a message list split by an int type. The view takes a list of
 * MessageDetailBean through LceView plus per-category counts. The presenter switches type, loads,
 * refreshes and marks a type read. The data source pages messages by type, page and size and marks
 * given ids read. MessageListModel maps type 0, type 1 and any other value to three different
 * endpoints.
 */
package com.cyvozo.children.parents.am.modules.main.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.CommonList;
import com.cyvozo.children.parents.aidl.api.bean.MessageDetailBean;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.LceView;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface MessageListContract {

    interface MessageListView extends MvpView, LceView<List<MessageDetailBean>> {
        /**
         * Takes a HashMap of String to String; the contract does not fix its keys.
         */
        void showCounts(HashMap<String, String> peekHash);

        void hideLoading();
    }

    interface MessageListPresenter extends MvpPresenter<MessageListView> {

        /**
         * The type is a plain int; MessageListModel treats any value other than 0 and 1 as the
         * third category.
         */
        void onMessageTypeChanged(int type);

        void loadMessages(boolean isRefresh);

        void loadMessagesOfType(int type);

        void markTypeRead(int type);

        void refreshMessages(boolean isRefresh);
    }

    /**
     * markMessagesRead takes explicit Long ids, so the caller must collect them from the loaded
     * beans before calling.
     */
    interface MessageListDataSource extends Destroyable {
        /**
         * 查询消息
         */
        Observable<BaseResponseBean<CommonList<MessageDetailBean>>> getMessageList(int type, int page, int size);

        /**
         * 一键已读
         */
        Observable<BaseResponseBean<Object>> markMessagesRead(List<Long> idList);

    }
}
