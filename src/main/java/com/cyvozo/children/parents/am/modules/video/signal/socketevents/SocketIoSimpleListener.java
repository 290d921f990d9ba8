/*
 * Implements every SocketIoListener callback as an empty method, so a caller can subclass it and
 * override only the events it cares about; any callback left alone is ignored. The class holds no
 * state.
 */
package com.cyvozo.children.parents.am.modules.video.signal.socketevents;

import com.cyvozo.children.parents.am.modules.video.classroom.bean.SocketErrCodeBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.channel.ChannelBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;

import java.util.ArrayList;

/**
 * New methods added to SocketIoListener need an empty body here too, or every subclass stops
 * compiling.
 */
public class SocketIoSimpleListener implements SocketIoListener {
    @Override
    public void getState(IsConnectBean.ControlState state) {

    }

    @Override
    public void onUserDisconnect(IsConnectBean unConnectBean) {

    }

    @Override
    public void onUserConnect(IsConnectBean connectBean) {

    }

    @Override
    public void onVirtualStudent(IsConnectBean connectBean) {

    }

    @Override
    public void onClientGraphAbility(ArrayList graphList) {

    }

    /**
     * Connection events are ignored by default, so a subclass that tracks link status must
     * override connect, disconnect and reconnect together.
     */
    @Override
    public void onSocketConnect() {

    }

    @Override
    public void onSocketDisconnect() {

    }

    @Override
    public void onSocketReconnect() {

    }

    /**
     * The error reason is dropped unless a subclass overrides this.
     */
    @Override
    public void onSocketConnectError(String reson) {

    }

    @Override
    public void onSocketConnectTimeOut() {

    }

    @Override
    public void onlessonStart(String begintime) {

    }

    @Override
    public void onlessonEnd(String endtime) {

    }

    @Override
    public void onOperationNotify(String EventName) {

    }

    @Override
    public void onRefreshChannel(String channel) {

    }

    @Override
    public void onSocketErrCodeMsg(SocketErrCodeBean errCodeBean) {

    }

    @Override
    public void onAutoclose(String channel) {

    }

    @Override
    public void onUserJudge(ChannelBean channelBean) {

    }

    /**
     * Being kicked does nothing by default; code that must leave the lesson has to override this.
     */
    @Override
    public void onUserKicked() {

    }
}
