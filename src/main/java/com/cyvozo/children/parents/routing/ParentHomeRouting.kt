package com.cyvozo.children.parents.routing

import android.content.Context
import android.os.Bundle
import com.cyvozo.children.parents.am.event.MainSelectTabEvent
import org.greenrobot.eventbus.EventBus

/**
 * zmkp://parentHome opens the home tab of MainActivity (sticky, as MainActivity subscribes).
 */
class ParentHomeRouting : AbsRouting() {

    override fun match(url: String): Boolean {
        setUrl(url)
        return url.startsWith("zmkp://parentHome")
    }

    override fun process(context: Context, bundle: Bundle?) {
        EventBus.getDefault().postSticky(MainSelectTabEvent(MainSelectTabEvent.Tab.HOME))
    }
}
