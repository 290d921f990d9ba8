package com.cyvozo.children.parents.aidl.api.bean

import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * The share channels a web page or the web process names by string, and the platform each stands
 * for. As in the pages' own share calls, any name other than "wechat" means the WeChat moments.
 */
enum class ShareChannel(val channelName: String, val media: SHARE_MEDIA) {
    WECHAT("wechat", SHARE_MEDIA.WEIXIN),
    WECHAT_CIRCLE("circle", SHARE_MEDIA.WEIXIN_CIRCLE);

    companion object {
        fun getChannelByName(name: String?): SHARE_MEDIA {
            return if (name == WECHAT.channelName) WECHAT.media else WECHAT_CIRCLE.media
        }

        fun getNameByChannel(media: SHARE_MEDIA?): String {
            return if (media == WECHAT.media) WECHAT.channelName else WECHAT_CIRCLE.channelName
        }
    }
}
