/*
 * Drives the home screen and its unread badge: loadMessages fetches the home detail and
 * loadNoticeList fetches the notice list, and both replies update fields kept in this presenter.
 * homeDetail, set by a successful loadMessages, is the source for the banner, floating-banner,
 * index-page and task-centre navigation methods. Four counters (unread lessons, unevaluated items,
 * unchecked messages, unread exchanges) are summed for every showCount call, so refreshing one
 * counter keeps the others from earlier replies. The field updates run inside ifViewAttached
 * callbacks, so a reply that arrives with no view attached is dropped entirely, fields included.
 */
package com.cyvozo.children.parents.am.home.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.cyvozo.children.parents.aidl.api.bean.HomeDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.MessageDetailBean;
import com.cyvozo.children.parents.aidl.api.bean.NewsBean;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.di.scope.AppScope;
import com.cyvozo.children.parents.am.modules.main.contract.MessageContract;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.am.util.MessageHelper;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.constants.EventReporter;
import com.cyvozo.lib_common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@AppScope
public class HomePresenter extends BasePresenter<MessageContract.MessageView, MessageContract.MessageDataSource> implements MessageContract.MessagePresenter {
    private List<MessageDetailBean> messages = new ArrayList<>();
    private List<NewsBean> news = new ArrayList<>();
    private int unreadLessonCount = 0;
    private int unevaluatedCount = 0;
    /**
     * Count of notice messages not yet checked; set from MessageHelper.countUnchecked after a
     * notice load and lowered by one for each removed message.
     */
    public int messageCount = 0;
    /**
     * Last home detail received; null until loadMessages succeeds with a view attached.
     */
    private HomeDetailBean homeDetail;
    private int unreadExchangeCount = 0;

    @Inject
    public HomePresenter(MessageContract.MessageDataSource interactor) {
        super(interactor);
    }

    // Shows the loading state once the home detail request is subscribed.
    private void showRefreshing(boolean refreshing, io.reactivex.disposables.Disposable disposable) throws Exception {
        ifViewAttached(view -> view.showLoading(refreshing));
    }

    /**
     * Null data does nothing. Otherwise the message is marked checked and the badge total
     * recomputed; with counts 2, 1, 3 and 0 the badge shows 6 before and 5 after.
     */
    private void removeMessage(MessageDetailBean data, MessageContract.MessageView view) {
        if (data != null) {
            MessageHelper.markMessageChecked(data.getId());
            messageCount--;
            view.showCount(unreadLessonCount + unevaluatedCount + messageCount + unreadExchangeCount);
        }
    }

    /**
     * Opening a message also routes it through onMessageDelete, so showing the detail also marks
     * it checked and lowers the badge by one.
     */
    private void openMessage(MessageDetailBean data, MessageContract.MessageView view) {
        if (data != null) {
            view.showMessageDetail(data);
            onMessageDelete(data);
        }
    }

    private void openFloatBanner(MessageContract.MessageView view) {
        // Navigation needs a non-empty link; a bundle with the mini-program id is built only when
        // that id is non-empty, otherwise null is passed.
        if (homeDetail != null && homeDetail.getFloatBtnBanner() != null
                && !TextUtils.isEmpty(homeDetail.getFloatBtnBanner().getLink())) {
            Bundle bundle = null;
            if (!TextUtils.isEmpty(homeDetail.getFloatBtnBanner().getMiniProgramId())) {
                bundle = new Bundle();
                bundle.putString("mini_program_id", homeDetail.getFloatBtnBanner().getMiniProgramId());
            }
            view.navigate(homeDetail.getFloatBtnBanner().getLink(), null, bundle);
        }
    }

    private void openIndexUrl(MessageContract.MessageView view) {
        if (homeDetail != null && homeDetail.getIndexUrl() != null) {
            view.openWebPage(homeDetail.getIndexUrl().getOperationUrl());
        }
    }

    private void openTaskCenterUrl(MessageContract.MessageView view) {
        if (homeDetail != null && homeDetail.getIndexUrl() != null) {
            view.navigate(homeDetail.getIndexUrl().getTaskCenterV2Url(), null, null);
        }
    }

    private void openBanner(int pos, MessageContract.MessageView view) {
        // Positions outside the banner list are ignored; a valid banner is opened with its own
        // fields and the fixed source tag home_banner.
        if (pos >= 0 && pos < homeDetail.getIndexBanners().size()) {
            HomeDetailBean.IndexBannersBean banner = homeDetail.getIndexBanners().get(pos);
            view.openBanner(pos, banner.getLink(), banner.getTitle(), banner.getEventId(), "home_banner", banner.getMiniProgramId());
        }
    }

    private void showUnreadCounts(MessageContract.MessageView view) {
        view.showStats(unreadLessonCount, unevaluatedCount, messageCount, unreadExchangeCount);
    }

    @Override
    public void loadHomeDetail() {
        // No request is made; the view gets the four counters currently held.
        ifViewAttached(this::showUnreadCounts);
    }

    @Override
    public void loadSignInfo() {
        // Navigates to the task-centre URL of the stored home detail; nothing happens before a
        // home detail has been loaded.
        ifViewAttached(this::openTaskCenterUrl);
    }

    @Override
    public void loadMessageStatus() {
        // On success the loading indicator is hidden; a failure changes nothing.
        addDisposable(mInteractor.markMessagesRead().subscribeWith(new ResponseObserver<Object>() {
            @Override
            protected void onSuccess(Object bean) throws Exception {
                ifViewAttached(MessageContract.MessageView::hideLoading);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        }));
    }

    @Override
    public void onTabSelected(int pos) {
        ifViewAttached(view -> openBanner(pos, view));
    }

    @Override
    public void refreshHome() {
        // Opens the operation URL of the stored home detail in a web page rather than reloading
        // anything.
        ifViewAttached(this::openIndexUrl);
    }

    @Override
    public void loadMessages(boolean refreshing) {
        // doOnSubscribe shows the loading state before the request runs, and the same refreshing
        // flag is passed to showError on failure.
        addDisposable(mInteractor.getHomeDetail()
                .doOnSubscribe(disposable -> showRefreshing(refreshing, disposable))
                .subscribeWith(new ResponseObserver<HomeDetailBean>() {
                    @Override
                    protected void onSuccess(HomeDetailBean bean) throws Exception {
                        EventReporter.homeDetailLoaded();
                        ifViewAttached(view -> showHomeDetail(bean, view));
                    }

                    private void showHomeDetail(HomeDetailBean bean, MessageContract.MessageView view) {
                        homeDetail = bean;
                        // Without a message-count block the three counters keep their earlier
                        // values, so the badge still includes counts from a previous reply.
                        if (bean.getMessageCount() != null) {
                            unreadLessonCount = bean.getMessageCount().getUnReadLesCount();
                            unevaluatedCount = bean.getMessageCount().getUnEvaluateCount();
                            unreadExchangeCount = bean.getMessageCount().getUnReadExchangeCount();
                        }

                        view.setData(bean);
                        view.showContent();
                        UserInfo userInfo = UserInfoHelper.getCurrentUser();
                        HomeDetailBean.UserStateInfo state = homeDetail.getUserInfo();
                        // The locally saved user name is replaced only when the server sends a
                        // non-empty name that differs from it, which avoids saving an unchanged
                        // user.
                        if (state != null && !TextUtils.isEmpty(state.getName()) && !state.getName().equals(userInfo.getName())) {
                            userInfo.setName(state.getName());
                            UserInfoHelper.saveUserInfo(userInfo);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // The failure is reported with code 0 and the error message in both text
                        // fields, then shown as a toast and as the error state.
                        EventReporter.coursewareMixError(0, e.getMessage(), e.getMessage());
                        ifViewAttached(view -> {
                            view.toast(e.getMessage());
                            view.showError(e, refreshing);
                        });
                    }
                }));

    }

    @Override
    public void onSignClicked() {
        ifViewAttached(this::openFloatBanner);
    }

    @Override
    public void onMessageRead(MessageDetailBean data) {
        ifViewAttached(view -> openMessage(data, view));
    }

    @Override
    public void loadNoticeList() {
        addDisposable(mInteractor.getMessageList().subscribeWith(new ResponseObserver<List<MessageDetailBean>>() {
            @Override
            protected void onSuccess(List<MessageDetailBean> data) throws Exception {
                ifViewAttached(view -> showMessages(data, view));
            }

            private void showMessages(List<MessageDetailBean> data, MessageContract.MessageView view) {
                if (data != null) {

                    // The list is refilled in place, and the checked state is restored before
                    // counting, so messages already read are not counted as unchecked again.
                    messages.clear();
                    messages.addAll(data);
                    MessageHelper.restoreCheckedState(messages);
                    messageCount = MessageHelper.countUnchecked();
                    MessageDetailBean pop = MessageHelper.pickPopupMessage(messages);
                    if (pop != null) {
                        view.showPopup(pop);
                    }
                }
                // The badge is recomputed even when the reply is null, using the counters already
                // held.
                view.showCount(unreadLessonCount + unevaluatedCount + messageCount + unreadExchangeCount);
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // A failed notice load still refreshes the badge from the existing counters.
                ifViewAttached(this::showTotalCount);
            }

            private void showTotalCount(MessageContract.MessageView view) {
                view.showCount(unreadLessonCount + unevaluatedCount + messageCount + unreadExchangeCount);
            }
        }));
    }

    @Override
    public void onMessageDelete(MessageDetailBean data) {
        ifViewAttached(view -> removeMessage(data, view));
    }


}
