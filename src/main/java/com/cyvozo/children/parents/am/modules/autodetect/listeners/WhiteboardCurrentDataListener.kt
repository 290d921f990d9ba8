/*
 * Handles a "whiteboard current data" JSONObject. It posts ShowLoadingEvent(true), reads the
 * current courseware key and that key's slider page, stores any "ppts" array in SaveCoursewareData
 * and reports the page through WhiteboardSignals. DealSocketUtil builds catch-up data from the
 * payload, and a coroutine hands it to each non-null listener in the shared
 * WhiteboardSignals.sockMessageBean. Loading is closed after that delivery, or at once when
 * nothing is delivered, and false is returned on every path.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.ShowLoadingEvent
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.DealSocketUtil
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.SaveCoursewareData
import com.cyvozo.children.parents.am.util.CoroutineLauncher
import com.cyvozo.lib_common.util.EventBusUtils
import org.json.JSONException
import org.json.JSONObject

object WhiteboardCurrentDataListener: SocketListener<SocketMsgBean<Any>>("whiteboard current data") {

    override fun doBeforeAction(listeners: MutableList<((SocketMsgBean<Any>?) -> Unit)?>, vararg args: Any?): Boolean {
        var inCurrentPageSlider = ""
        var inCurrentPageLoad = ""
        //显示加载，追帧数据处理完后关闭
        EventBusUtils.postEvent(ShowLoadingEvent(true))
        // Without a JSONObject as the first argument, only the loading close below runs.
        if (args.isNotEmpty() && args[0] is JSONObject) {
            val jsonObject = args[0] as JSONObject
            try {
                inCurrentPageLoad =
                    if (!jsonObject.isNull("currentLoad")) jsonObject.getString("currentLoad") else ""
                // The slider page is looked up under the currentLoad value, so currentLoad "d1"
                // reads sliderCurrentPage["d1"]. A missing entry gives an empty page.
                inCurrentPageSlider =
                    if (!jsonObject.isNull("sliderCurrentPage") && !jsonObject.getJSONObject("sliderCurrentPage")
                            .isNull(inCurrentPageLoad)
                    ) {
                        jsonObject.getJSONObject("sliderCurrentPage").getString(inCurrentPageLoad)
                    } else {
                        ""
                    }

                if (!jsonObject.isNull("ppts")) {
                    SaveCoursewareData.getInstance().coursewareArray = jsonObject.getJSONArray("ppts")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            WhiteboardSignals.sendWhiteboardPage(inCurrentPageSlider, inCurrentPageLoad)
            val list = DealSocketUtil.dealWhiteboardCurrentData(jsonObject)
            if (list != null && !list.isEmpty()) {
                CoroutineLauncher.launch {
                    WhiteboardSignals.sockMessageBean.msgData = list
                    WhiteboardSignals.sockMessageBean.msgType = "whiteboard catch up data"
                    listeners.forEach {
                        it?.invoke(WhiteboardSignals.sockMessageBean)
                    }
                    //关闭加载
                    EventBusUtils.postEvent(ShowLoadingEvent(false))
                }
                // Returning here skips the immediate close, so the loading indicator closes only
                // after the listeners have run.
                return false
            }
        }
        //关闭加载
        EventBusUtils.postEvent(ShowLoadingEvent(false))
        return false
    }
}
