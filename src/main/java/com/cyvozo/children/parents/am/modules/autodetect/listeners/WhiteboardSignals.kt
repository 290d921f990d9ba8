/*
 * Sends whiteboard page changes by pairing each page with a document-and-page token.
 */
package com.cyvozo.children.parents.am.modules.autodetect.listeners

import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean

object WhiteboardSignals {
val sockMessageBean = SocketMsgBean<Any>()

/**
 * 切换页码
 */
fun sendWhiteboardPage(page: String, docID: String) {
    // 草稿板固定使用第1页
    val filedToken = if ("draftboard" == docID) {"$docID.1"} else {"$docID.$page"}
    WhiteboardPageListener.sendMultiData(arrayOf(arrayOf(page, filedToken))) {}
}
}
