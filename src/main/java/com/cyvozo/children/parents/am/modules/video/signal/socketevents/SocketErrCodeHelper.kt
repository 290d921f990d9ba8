/*
 * Turns a socket error code from the server into a dialog the user cannot cancel, plus a follow-up
 * action. handleSocketErrCode picks a title, a button label and an action for each known code. It
 * then disconnects through the SocketErrInterface callback and shows one lazily built
 * CustomDialog, which is reused across calls. Pressing the button runs the chosen action, then
 * dismisses the dialog. Login-related codes also log the user out and post a home refresh event
 * before the dialog appears.
 */
package com.cyvozo.children.parents.am.modules.video.signal.socketevents

import android.app.Activity
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.event.HomeRefreshEvent
import com.cyvozo.children.parents.am.modules.video.classroom.bean.SocketErrCodeBean
import com.cyvozo.children.parents.am.util.LoginHelper
import com.cyvozo.children.parents.am.utils.fulllink.FullLinkHelper
import com.cyvozo.lib_common.util.EventBusUtils
import com.cyvozo.lib_common.widgt.CustomDialog

class SocketErrCodeHelper(val activity:Activity,val socketErrInf:SocketErrInterface) {

    /**
     * Created on the first handled error and reused afterwards, so a later error overwrites this
     * dialog's title, label and listener instead of stacking a second dialog.
     */
    private var socketErrDialog:CustomDialog?=null

    /**
     * Implemented by the host; disconnect runs before every dialog, and at most one of the other
     * three runs when the user confirms.
     */
    interface SocketErrInterface{

        fun disconnect()
        fun exitRoom()
        fun reconnect()
        fun routingLogin()
    }

    /**
     * Does nothing once the dialog exists; with cancel disabled and the cancel button hidden, the
     * positive button is the only way to close it.
     */
    private fun initSocketErrDialog(activity: Activity){
        if (socketErrDialog==null){
            socketErrDialog=CustomDialog(activity)
            with(socketErrDialog!!){
                setCancelable(false)
                setHideCancelButton(true)
            }

        }
    }


    fun handleSocketErrCode(errBean:SocketErrCodeBean){
        // A null code returns here with no disconnect and no dialog.
        val code = errBean.code ?: return
        var title=""
        var positiveBtnText="重新登录"
        // by default the confirm button leaves the room
        var proceedSlot:(()->Unit)? = { socketErrInf.exitRoom() }

        when (code) {
            "500020" -> {
                title = "您的课堂身份信息有误，请您退出课堂后重新进入。"
                positiveBtnText = "我知道了"
            }
            "500090", "500100" -> {
                // Codes 500090, 500100 and 500010 clear the login state right away, before the
                // user confirms, and their button routes to login instead of leaving the room.
                title = "您的登录信息有误，请重新登录。"
                FullLinkHelper.log(code, "SocketErrCodeHelper message:$title" )
                val headerStore = ZmChildParentsApplication.getAppComponent().getHeaderStore()
                LoginHelper.logoutWithEvent(headerStore)
                EventBusUtils.postEvent(HomeRefreshEvent(true))
                proceedSlot = { socketErrInf.routingLogin() }
            }
            "500010" -> {
                title = "您的手机号信息有误，请重新登录。"
                FullLinkHelper.log(code, "SocketErrCodeHelper message:$title" )
                val headerStore = ZmChildParentsApplication.getAppComponent().getHeaderStore()
                LoginHelper.logoutWithEvent(headerStore)
                EventBusUtils.postEvent(HomeRefreshEvent(true))
                proceedSlot = { socketErrInf.routingLogin() }
            }
            "500030" -> {
                title = "系统未能查到您的角色身份信息，请重试。"
                positiveBtnText = "重试"
                // Code 500030 is the only code that reconnects rather than exiting.
                proceedSlot = { socketErrInf.reconnect() }
            }
            "500080" -> {
                title = "本课程与您不匹配，请联系课程顾问处理。"
                positiveBtnText = "我知道了"
            }
            "500070" -> {
                title = "您没有权限，请联系技术支持处理。"
                positiveBtnText = "我知道了"
            }
            "500060" -> {
                title = "您的手机号信息与课程不匹配，请联系课程顾问。"
                positiveBtnText = "我知道了"
            }
            "510010" -> {
                title = "您的登录操作太过频繁，请稍候一段时间再试。"
                positiveBtnText = "我知道了"
            }
            "500120" -> {
                title = "课程已经结束，请您离开课堂休息一下吧。"
                positiveBtnText = "我知道了"
            }
            else -> return
        }
        socketErrInf.disconnect()
        initSocketErrDialog(activity)
        socketErrDialog?.setTitle(title)
        socketErrDialog?.setPositiveBtnText(positiveBtnText)
        // The listener is replaced on every call, so only the latest error's action runs, and it
        // runs before the dialog is dismissed.
        socketErrDialog?.setBtnPositiveListener{
            proceedSlot?.invoke()
            socketErrDialog?.dismiss()
        }
        socketErrDialog?.show()


    }





}
