/*
 * Serves the paged message list by mapping an int type onto one of three KidsApiService endpoints,
 * each given a MessageType built from page and size. It marks messages read by sending their ids
 * in a CheckMessage. Every result passes through SchedulersHelper.applySchedulers(), and the read
 * call is delayed before that.
 */
package com.cyvozo.children.parents.am.modules.main.model;

import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.CommonList;
import com.cyvozo.children.parents.aidl.api.bean.MessageDetailBean;
import com.cyvozo.children.parents.am.api.body.CheckMessage;
import com.cyvozo.children.parents.am.api.body.MessageType;
import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.main.contract.MessageListContract;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@FragmentScope
public class MessageListModel implements MessageListContract.MessageListDataSource {

    /**
     * Only dependency, assigned once in the constructor.
     */
    private KidsApiService apiService;

    @Inject
    public MessageListModel(KidsApiService mApiService) {
        apiService = mApiService;
    }

    @Override
    public Observable<BaseResponseBean<CommonList<MessageDetailBean>>> getMessageList(int type, int page, int size) {
        // Type 0 is course messages, 1 is evaluate messages, and every other value, such as 2, 5
        // or -1, falls through to exchange messages.
        if (type == 0) {
            return apiService.getCourseMessages(new MessageType(page, size))
                    .compose(SchedulersHelper.applySchedulers());
        } else if (type == 1) {
            return apiService.getEvaluateMessages(new MessageType(page, size))
                    .compose(SchedulersHelper.applySchedulers());
        } else {
            return apiService.getExchangeMessages(new MessageType(page, size))
                    .compose(SchedulersHelper.applySchedulers());
        }
    }

    @Override
    public Observable<BaseResponseBean<Object>> markMessagesRead(List<Long> idList) {
        // The result is held back 110 ms before the scheduler transformer; RxJava's delay with
        // these arguments does not hold back errors, so a failure arrives without the wait.
        return apiService.readCourseMessages(new CheckMessage(idList))
                .delay(110L, TimeUnit.MILLISECONDS)
                .compose(SchedulersHelper.applySchedulers());
    }

    /**
     * Empty because the model keeps no subscriptions.
     */
    @Override
    public void onDestroy() {

    }
}
