/*
 * Turns a whiteboard file URL into an Observable that emits one list of timed whiteboard events.
 * parseSignal hands the emitter to loadWhiteBoard, which downloads the file through
 * AiDownloadManager. On success it parses the local file in a coroutine and emits the list through
 * CoroutineLauncher.withContext; a failed download emits an empty list. The shared postEventJob
 * lets a newer successful download cancel a parse that is still running.
 */
package com.cyvozo.children.parents.aidownload

import com.cyvozo.children.parents.am.util.CoroutineLauncher
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.WhiteBoardEventBean
import com.cyvozo.children.parents.am.modules.video.signal.socketevents.DealSocketUtil
import com.cyvozo.lib_common.util.FileUtils2
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import kotlinx.coroutines.Job
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object SignalParser {

    data class WhiteBoardEventBeanWithTime(var bean: WhiteBoardEventBean<*>, var time: Double)

    private var postEventJob: Job? = null

    /**
     * Reads a JSON object whose "events" array, or else its "whiteboard" array, holds pairs such
     * as [12.5, [...]], where element 0 is the time and element 1 is the event array. A malformed
     * pair is logged and skipped, and invalid JSON yields an empty list.
     */
    private fun parseDataWithTime(file: String): ArrayList<WhiteBoardEventBeanWithTime> {
        val sb = FileUtils2.readFile(file, "utf-8")
        val dataString = sb?.toString() ?: ""
        val arrayList = ArrayList<WhiteBoardEventBeanWithTime>()
        try {
            val jsonObject = JSONObject(dataString)
            var jsonArray = jsonObject.optJSONArray("events")
            if (jsonArray == null) {
                jsonArray = jsonObject.optJSONArray("whiteboard")
            }
            jsonArray ?: return arrayList
            for (i in 0 until jsonArray.length()) {
                try {
                    val data = jsonArray[i] as JSONArray
                    val next = data[1]
                    // 跳过引用类型的事件
                    if (next is JSONObject && next.has("\$ref")) {
                        continue
                    }
                    val bean = DealSocketUtil.dealWhiteBoardFromServer(data.getJSONArray(1))
                    if (bean != null) {
                        // Pairs whose event DealSocketUtil turns into null are dropped.
                        arrayList.add(WhiteBoardEventBeanWithTime(bean, data.getDouble(0)))
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return arrayList
    }

    private fun loadWhiteBoard(url: String, emitter: ObservableEmitter<ArrayList<WhiteBoardEventBeanWithTime>>) {
        //1.下载白板文件 拿到local path

        AiDownloadManager.instance.downloadSingle(AiDownloadManager.DownLoadType.WHITE_BOARD, url) { success, path ->
            if (success) {
                //2.解析白板文件
                postEventJob?.cancel()
                // postEventJob lives on the singleton object, so this cancel-and-replace applies
                // across all calls to parseSignal.
                postEventJob = CoroutineLauncher.launch {
                    val arrayList = parseDataWithTime(path)
                    //3.发送白板数据
                    CoroutineLauncher.withContext {
                        emitter.onNext(arrayList)
                    }
                }
            } else {
                emitter.onNext(ArrayList())
            }
        }
    }

    /**
     * The observable is cold, so each subscription starts its own download.
     */
    fun parseSignal(url: String): Observable<ArrayList<WhiteBoardEventBeanWithTime>> {

        return Observable.create { emitter ->
            loadWhiteBoard(url, emitter)
        }
    }
}
