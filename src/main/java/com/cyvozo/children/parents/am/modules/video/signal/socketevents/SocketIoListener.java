/*
 * Declares callbacks for classroom socket events: socket connect, disconnect, reconnect, error and
 * timeout, lesson start and end, user presence and control state, channel refresh and auto close,
 * error codes, judging and being kicked. SocketIoSimpleListener gives an empty version of every
 * method.
 */
package com.cyvozo.children.parents.am.modules.video.signal.socketevents;

import com.cyvozo.children.parents.am.modules.video.classroom.bean.SocketErrCodeBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.channel.ChannelBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;

import java.util.ArrayList;

public interface SocketIoListener {

    /**
     * Despite its name, this receives a control state and returns nothing.
     */
    public void getState(IsConnectBean.ControlState state);

    void onUserDisconnect(IsConnectBean unConnectBean);

    void onUserConnect(IsConnectBean connectBean);

    void onVirtualStudent(IsConnectBean connectBean);

    /**
     * Raw ArrayList, so the element type is not checked by the compiler.
     */
    void onClientGraphAbility(ArrayList graphList);

    void onSocketConnect();

    void onSocketDisconnect();

    void onSocketReconnect();

    void onSocketConnectError(String reson);

    void onSocketConnectTimeOut();

    void onlessonStart(String begintime);

    void onlessonEnd(String endtime);

    void onOperationNotify(String EventName);

    void onRefreshChannel(String channel);

    void onSocketErrCodeMsg(SocketErrCodeBean errCodeBean);

    void onAutoclose(String channel);

    void onUserJudge(ChannelBean channelBean);

    void onUserKicked();
}
