/*
 * Shows the same loading layout as a fragment, managed by tag through static helpers that Java can
 * call. showLoadingFragment adds at most one instance under FRAGMENT_TAG into the given container
 * id and stores the callback. The back button forwards to that listener. hideLoadingFragment
 * clears the listener and removes the fragment. Both helpers commit synchronously and allow state
 * loss, so the change happens immediately even after the activity has saved its state.
 */
package org.cocos2dx.javascript.loading

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.cyvozo.lib_common.base.ui.BaseFragment
import org.cocos2d.demo.R

class CocosLoadingFragment : BaseFragment() {

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_cocos_loading
    }

    interface LoadingListener {
        fun onBackPressed()
    }


    override fun initListener() {
        // view!! throws if the fragment has no view yet when this runs.
        view!!.findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            listener?.onBackPressed()
        }
    }

    var listener: LoadingListener? = null

    companion object {
        private const val FRAGMENT_TAG = "CocosLoadingFragment"

        @JvmStatic
        fun hideLoadingFragment(activity: FragmentActivity) {
            val fragmentManager = activity.supportFragmentManager
            (fragmentManager.findFragmentByTag(FRAGMENT_TAG) as CocosLoadingFragment?)?.apply {
                // Clearing the listener first means no back press reaches the caller once hiding
                // starts.
                listener = null
                fragmentManager.beginTransaction().remove(this).commitNowAllowingStateLoss()
            }
        }

        @JvmStatic
        fun showLoadingFragment(activity: FragmentActivity, container: Int, callback: LoadingListener) {
            val fragmentManager = activity.supportFragmentManager
            // If a fragment is already present, nothing happens and the new callback is discarded;
            // the old listener stays.
            if ((fragmentManager.findFragmentByTag(FRAGMENT_TAG) as CocosLoadingFragment?) == null) {
                val instance = CocosLoadingFragment()
                    .apply {
                        listener = callback
                }
                fragmentManager.beginTransaction()
                    .add(container, instance, FRAGMENT_TAG)
                    .commitNowAllowingStateLoss()
            }
        }
    }
}
