package com.cyvozo.children.parents.routing

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cyvozo.children.parents.am.modules.videosquare.player.ShortVideoValidFragment
import java.util.regex.Pattern

class ShortVideoRouting : AbsRouting() {

    private fun routingToShortVideoDetail(context: Context, topicId: Long) {
        // Both branches pass the same source value. Contexts that are neither activity nor fragment
        // are ignored.
        if (context is AppCompatActivity) {
            ShortVideoValidFragment.routeToPlayer(
                context.supportFragmentManager,
                topicId,
                source = 71
            )
            return
        }
        if (context is Fragment) {
            ShortVideoValidFragment.routeToPlayer(
                context.childFragmentManager, 
                topicId, 
                source = 71
            )
        }
    }

    override fun match(url: String): Boolean {
        setUrl(url)
        // This is only a prefix check, so any text after the scheme and host still matches.
        return url.startsWith("zmkp://shortVideoDetail")
    }

    override fun process(context: Context, bundle: Bundle?) {
        // topicId must be the first query parameter: ?topicId=305 routes 305, and a link without
        // it does nothing.
        val matcher = Pattern.compile("(?<=\\?topicId=)(\\d+)").matcher(getUrl())
        if (matcher.find()) {
            val topicId = matcher.group()
            routingToShortVideoDetail(context, topicId.toLong())
        }
    }
}
