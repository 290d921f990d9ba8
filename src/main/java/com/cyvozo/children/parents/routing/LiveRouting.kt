package com.cyvozo.children.parents.routing

import android.content.Context
import android.os.Bundle
import com.cyvozo.children.parents.am.event.MainSelectTabEvent
import org.greenrobot.eventbus.EventBus

/**
 * zmkp://live opens the lesson tab of MainActivity, where the live lessons are (sticky, as
 * MainActivity subscribes).
 */
class LiveRouting : AbsRouting() {

    override fun match(url: String): Boolean {
        setUrl(url)
        return url.startsWith("zmkp://live")
    }

    override fun process(context: Context, bundle: Bundle?) {
        EventBus.getDefault().postSticky(MainSelectTabEvent(MainSelectTabEvent.Tab.LESSON))
    }
}
