package com.cyvozo.children.parents.am.event

import com.cyvozo.children.parents.aidl.api.bean.AiClassRoomBean

/**
 * An AI lesson step ended: a copy of the next step's bean (routingAiDirect says whether to open it
 * directly). The first subscriber that handles it sets hasReceive.
 */
class AiClassRoomEvent(bean: AiClassRoomBean) : AiClassRoomBean(bean) {
    var hasReceive: Boolean = false
}
