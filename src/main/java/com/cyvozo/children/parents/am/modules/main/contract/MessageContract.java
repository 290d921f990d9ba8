/*
 * Declares the home screen's message contract. The view shows home details through LceView plus
 * popups, sign state, a video, a count, banners, stats and navigation targets. The presenter
 * exposes refresh, sign-in, loading, delete, read and tab actions. The data source returns sign
 * info, home details, a message list and a mark-all-read call, each as an Observable of
 * BaseResponseBean. HomeDetailModel implements the data source.
 */
package com.cyvozo.children.parents.am.modules.main.contract;

import android.os.Bundle;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.MessageDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.SignBean;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.LceView;
import com.cyvozo.lib_common.base.mvp.MvpView;

import io.reactivex.Observable;

import java.util.List;

public interface MessageContract {

    /**
     * LceView is typed on HomeDetailBean, so the whole home payload is the loaded content, while
     * the callbacks here push single pieces such as popups, sign state and the video.
     */
    interface MessageView extends MvpView, LceView<HomeDetailBean> {
        /**
         * 显示通知
         */
        void showPopup(MessageDetailBean detail);

        /**
         * 显示消息列表
         */
        void showMessageDetail(MessageDetailBean detail);

        /**
         * 显示签到情况
         */
        void showSign(SignBean sign);

        /**
         * 显示首页视频
         */
        void playVideo(HomeDetailBean.ShowVideosBean detail);

        /**
         * 更新数量
         */
        void showCount(int count);

        /**
         * 显示Error
         */
        void showError(String description);

        /**
         * 显示班级班级情况
         */
        void openBanner(int type, String imageUrl, String title, String appId, String eventId, String miniId);

        /**
         * 显示访问后台路径
         * @param path          路径
         */
        void navigate(String path, String title, Bundle params);

        /**
         * Opens a page by URL, apart from navigate, which takes a path, a title and a Bundle of
         * extras.
         */
        void openWebPage(String url);

        /**
         * Hides a loading state; MessageListView and NewsView declare the same method.
         */
        void hideLoading();

        /**
         * Four counters passed together; the contract fixes only their order: total, month, score,
         * exchanged.
         */
        void showStats(int total, int month, int score, int exchanged);

    }

    /**
     * loadMessages takes isRefresh so one method serves both refresh and non-refresh loads, and
     * onMessageDelete and onMessageRead take the whole MessageDetailBean rather than an id.
     */
    interface MessagePresenter extends MvpPresenter<MessageView> {

        /**
         * 刷新信息
         */
        void refreshHome();

        /**
         * 加载签到情况
         */
        void loadSignInfo();

        /**
         * 签到
         */
        void onSignClicked();

        /**
         * 加载首页
         */
        void loadHomeDetail();

        /**
         * 加载消息
         */
        void loadMessageStatus();

        /**
         * 加载消息
         */
        void loadMessages(boolean isRefresh);

        /**
         * 加载最新的通知
         */
        void loadNoticeList();

        /**
         * 删除消息
         */
        void onMessageDelete(MessageDetailBean bean);

        /**
         * 跳转到各个页面
         */
        void onTabSelected(int position);

        /**
         * 已读一条信息
         */
        void onMessageRead(MessageDetailBean bean);
    }

    /**
     * markMessagesRead here takes no ids, unlike the MessageListContract version, which takes a
     * list of them.
     */
    interface MessageDataSource extends Destroyable {
        /**
         * 获取签到情况
         */
        Observable<BaseResponseBean<SignBean>> getSignInfo();

        /**
         * 获取首页数据
         */
        Observable<BaseResponseBean<HomeDetailBean>> getHomeDetail();

        /**
         * 查询消息
         */
        Observable<BaseResponseBean<List<MessageDetailBean>>> getMessageList();

        /**
         * 一键已读
         */
        Observable<BaseResponseBean<Object>> markMessagesRead();



    }
}
