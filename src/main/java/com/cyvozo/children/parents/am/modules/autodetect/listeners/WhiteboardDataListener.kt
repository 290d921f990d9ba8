/*
 * Handles "whiteboard data". On a coroutine, DealSocketUtil.dealWhiteBoardFromServer parses the
 * JSONArray first argument into an event bean. For "!switch-slide" events with a non-empty
 * document id and page, switchPageList records pages per document, so each page is sent through
 * WhiteboardSignals only the first time it is seen. Every non-null bean is then given to each
 * non-null listener in the shared WhiteboardSignals.sockMessageBean, and false is returned.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

import android.text.TextUtils
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.DealSocketUtil
import com.cyvozo.children.parents.am.util.CoroutineLauncher
import org.json.JSONArray

object WhiteboardDataListener: SocketListener<SocketMsgBean<Any>>("whiteboard data") {

    override fun doBeforeAction(listeners: MutableList<((SocketMsgBean<Any>?) -> Unit)?>, vararg args: Any?): Boolean {
        if (args.isNotEmpty()) {
            CoroutineLauncher.launch {
                val array = args[0] as JSONArray
                val whiteBoardEventBean = DealSocketUtil.dealWhiteBoardFromServer(array)

                if (whiteBoardEventBean != null){
                    //记录课件中切换过的页，新页才发送
                    if ("!switch-slide" == whiteBoardEventBean.actionName
                        && !TextUtils.isEmpty(DealSocketUtil.switchPPTDocID)
                        && !TextUtils.isEmpty(DealSocketUtil.switchPPTPage)) {
                        // switchPageList maps a document id to the pages already sent. With "A"
                        // mapped to ["1"], a switch to page 1 sends nothing, while page 2 is
                        // appended and sent.
                        val strings = DealSocketUtil.switchPageList[DealSocketUtil.switchPPTDocID] as MutableList<String>?
                        if (strings == null) {
                            val pageList = ArrayList<String>()
                            pageList.add(DealSocketUtil.switchPPTPage)
                            DealSocketUtil.switchPageList[DealSocketUtil.switchPPTDocID] = pageList
                            WhiteboardSignals.sendWhiteboardPage(DealSocketUtil.switchPPTPage, DealSocketUtil.switchPPTDocID)
                        } else {
                            if (!strings.contains(DealSocketUtil.switchPPTPage)) {
                                strings.add(DealSocketUtil.switchPPTPage)
                                DealSocketUtil.switchPageList[DealSocketUtil.switchPPTDocID] = strings
                                WhiteboardSignals.sendWhiteboardPage(DealSocketUtil.switchPPTPage, DealSocketUtil.switchPPTDocID)
                            }
                        }
                    }

                    // The bean is dispatched even when the page send above was skipped as a
                    // repeat, and the shared bean instance is overwritten for each message.
                    WhiteboardSignals.sockMessageBean.msgType = "whiteboard data"
                    WhiteboardSignals.sockMessageBean.msgData = whiteBoardEventBean!!
                    listeners.forEach {
                        it?.invoke(WhiteboardSignals.sockMessageBean)
                    }
                }
            }
        }
        return false
    }
}
