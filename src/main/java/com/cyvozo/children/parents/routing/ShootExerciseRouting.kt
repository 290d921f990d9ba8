package com.cyvozo.children.parents.routing

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cyvozo.children.parents.am.modules.videosquare.shootrouter.ShootRouterFragment
import java.util.regex.Pattern

class ShootExerciseRouting: AbsRouting() {

    private fun routingToShortVideoDetail(context: Context, bizId: Long) {
        if (context is AppCompatActivity) {
            ShootRouterFragment.routeToShootRouter(context.supportFragmentManager, bizId)
            return
        }
        if (context is Fragment) {
            ShootRouterFragment.routeToShootRouter(context.childFragmentManager, bizId)
        }
    }

    override fun match(url: String): Boolean {
        setUrl(url)
        return url.startsWith("zmkp://shootStrategy")
    }

    override fun process(context: Context, bundle: Bundle?) {
        // The lookbehind needs bizId right after the question mark: ?bizId=42&x=1 routes 42, while
        // ?x=1&bizId=42 finds nothing and routes nowhere.
        val matcher = Pattern.compile("(?<=\\?bizId=)(\\d+)").matcher(getUrl())
        if (matcher.find()) {
            val bizId = matcher.group()
            routingToShortVideoDetail(context, bizId.toLong())
        }
    }
}
