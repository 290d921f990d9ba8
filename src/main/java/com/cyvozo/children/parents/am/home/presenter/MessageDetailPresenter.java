/*
 * Pages a message list of one type from the interactor and keeps every page loaded so far in
 * memory, pushing the whole list to the view after each page. loadMessages resets to page 1 and
 * clears the list. appendMessages advances pageNum and records the server total, which
 * refreshMessages checks before fetching again. messageType comes from onMessageTypeChanged and is
 * read at request time. Marking one message read sends its id, then flags the item checked and
 * posts a MessageChangeEvent.
 */
package com.cyvozo.children.parents.am.home.presenter;

import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.aidl.api.bean.CommonList;
import com.cyvozo.children.parents.aidl.api.bean.MessageDetailBean;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.event.MessageChangeEvent;
import com.cyvozo.children.parents.am.modules.main.contract.MessageListContract;
import com.cyvozo.children.parents.am.modules.main.model.MessageListModel;
import com.cyvozo.lib_common.base.BasePresenter;
import com.cyvozo.lib_common.util.EventBusUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

//Function:消息系列列表fragment中的presenter
@FragmentScope
public class MessageDetailPresenter
        extends BasePresenter<MessageListContract.MessageListView, MessageListContract.MessageListDataSource>
        implements MessageListContract.MessageListPresenter{
    //请求消息列表的要返回消息标记已读的消息id列表
    List<Long> messageIds = new ArrayList<>();
    //保存当前消息类型
    private int messageType = 0;
    //页号
    private int pageNum = 1;
    //每页数量
    private int pageSize = 10;
    //从服务器获取到的消息列表数据
    private List<MessageDetailBean> messages = new ArrayList<>();

    //总数
    private int total = 0;
    @Inject
    public MessageDetailPresenter(MessageListModel model){
        super(model);
    }

    /*将指定位置的消息标记已读*/
    @Override
    public void loadMessagesOfType(int pos) {
        // The shared id list is cleared first so each request carries exactly the one id at pos.
        messageIds.clear();
        // pos must be a valid index into messages, or get throws before any request is made.
        messageIds.add(messages.get(pos).getId());
        addDisposable(mInteractor.markMessagesRead(messageIds).subscribeWith(new ResponseObserver<Object>() {

            @Override
            protected void onSuccess(Object bean) throws Exception {
                ifViewAttached(view -> {
                    markItemChecked(pos, view);
                });
            }

            // A failed request leaves the item unchecked and tells the view nothing.
            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        }));
    }

    @Override
    public void markTypeRead(int pos) {
        // Keys noticeid, id and name hold the message id as text and the product id and name of
        // the item at pos.
        HashMap<String, String> map = new HashMap<>();
        map.put("noticeid", String.valueOf(messages.get(pos).getId()));
        map.put("id", messages.get(pos).getProductId());
        map.put("name", messages.get(pos).getProductName());
        ifViewAttached(view -> {
            view.showCounts(map);
        });
    }

    private void markItemChecked(int pos, MessageListContract.MessageListView view) {
        messages.get(pos).setChecked(true);
        view.setData(messages);
        // Other subscribers learn of the change with the current messageType; it is posted even if
        // the item was already checked.
        EventBusUtils.postEvent(new MessageChangeEvent(messageType, true));
    }

    /*加载指定类型的消息*/
    @Override
    public void loadMessages(boolean viaPullRefresh) {
        // Resetting pageNum and clearing messages first makes the next response the first page
        // instead of appending to old data.
        pageNum = 1;
        messages.clear();
        ifViewAttached(view -> {
            view.showLoading(viaPullRefresh);
        });
        loadMessagesPage(viaPullRefresh);
    }

    @Override
    public void refreshMessages(boolean viaPullRefresh) {
        ifViewAttached(view-> {
            loadMoreMessages(viaPullRefresh, view);
        });
    }

    @Override
    public void onMessageTypeChanged(int inputType) {
        messageType = inputType;
    }

    //加载指定类型的消息
    private void loadMessagesPage(boolean viaPullRefresh) {

        addDisposable(mInteractor.getMessageList(messageType, pageNum, pageSize)
                .subscribeWith(new ResponseObserver<com.cyvozo.children.parents.aidl.api.bean.CommonList<MessageDetailBean>>() {

                    @Override
                    protected void onSuccess(com.cyvozo.children.parents.aidl.api.bean.CommonList<MessageDetailBean> bean) throws Exception {
                        ifViewAttached(view -> {
                            appendMessages(bean, view);
                        });
                    }

                    //获取消息失败
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        ifViewAttached(view -> {
                            view.showError(e, viaPullRefresh);
                        });
                    }
                }));
    }

    private void appendMessages(com.cyvozo.children.parents.aidl.api.bean.CommonList<MessageDetailBean> messagesLoaded, MessageListContract.MessageListView view) {
        // pageNum moves past the page just received, so it names the next page to fetch.
        pageNum ++;

        total = messagesLoaded.getTotal();
        messages.addAll(messagesLoaded.getList());
        view.setData(messages);
        view.showContent();
    }

    //加载更多消息
    private void loadMoreMessages(boolean viaPullRefresh, MessageListContract.MessageListView view) {
        //如果之前已加载的消息数量大于等于消息总数， 则提示没有更多数据可供加载
        if ((pageNum - 1) *pageSize >= total) {
            view.toast("没有更多数据！");
            view.hideLoading();
            return;
        }
        // Example: after two pages pageNum is 3 and (3-1)*10 = 20; a total of 25 reaches this call
        // for page 3, while a total of 18 ends in the toast above.
        loadMessagesPage(viaPullRefresh);
    }
}
