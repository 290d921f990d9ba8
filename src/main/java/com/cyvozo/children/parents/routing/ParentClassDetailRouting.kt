package com.cyvozo.children.parents.routing

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cyvozo.children.parents.am.modules.parentclass.detail.request.ParentClassDetailRequestFragment

class ParentClassDetailRouting : AbsRouting() {

    /**
     * An activity uses its supportFragmentManager and a fragment its childFragmentManager; any
     * other context opens nothing.
     */
    private fun routingToPage(context: Context, productId: Long, viewNumber: Int) {
        if (context is AppCompatActivity) {
            ParentClassDetailRequestFragment.routToParentClassDetailActivity(
                context.supportFragmentManager, productId, viewNumber
            )
            return
        }
        if (context is Fragment) {
            ParentClassDetailRequestFragment.routToParentClassDetailActivity(
                context.childFragmentManager, productId, viewNumber
            )
        }
    }

    override fun match(url: String): Boolean {
        setUrl(url)
        return url.startsWith("zmkp://parentsClassDetail")
    }

    override fun process(context: Context, bundle: Bundle?) {
        val parse = Uri.parse(getUrl())
        // A missing or non-numeric productId skips routing.
        // A missing or non-numeric viewNumber falls back to 0.
        val productId = parse.getQueryParameter("productId")?.toLongOrNull()
        val viewNumber = parse.getQueryParameter("viewNumber")?.toIntOrNull() ?: 0
        productId?.let {
            routingToPage(context, it, viewNumber)
        }
    }
}
