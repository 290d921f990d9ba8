/*
 * Asks for phone-state, camera and microphone permissions through RxPermissions and opens
 * BenchmarkActivity only when the request reports them all granted. startCheck subscribes to the
 * request, and onPermissionResult then either calls startCheckActivity or shows the no-permission
 * dialog. The dialog's grant button calls startCheck again, so a user can go round request, denial
 * and dialog repeatedly. The dialog and the activity it was built for are kept in this object's
 * shared state between calls.
 */
package com.cyvozo.children.parents.am.modules.benchmark

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.cyvozo.children.parents.aidl.R
import com.cyvozo.lib_common.widgt.CustomDialog

object BenchmarkUtil {

    /**
     * Built once per activity and reused across calls, so repeated denials reuse one dialog instead
     * of stacking new ones.
     */
    private var noPermissionDialog: CustomDialog? = null

    private var noPermissionDialogActivity: FragmentActivity? = null

    //没有权限弹窗
    private fun showNoPermissionDialog(activity: FragmentActivity) {
        if (activity.isFinishing) return
        // The identity check rebuilds the dialog whenever a different activity calls in, so it is
        // never shown on another activity's window.
        if (noPermissionDialog == null || noPermissionDialogActivity !== activity) {
            noPermissionDialogActivity = activity
            noPermissionDialog = CustomDialog(
                activity,
                activity.resources.getString(R.string.benchmark_no_permission),
                activity.resources.getString(R.string.benchmark_no_permission_tips),
                activity.resources.getString(R.string.benchmark_permission_grant),
                activity.resources.getString(R.string.cancel)
            )
            noPermissionDialog!!.setBtnPositiveListener {
                onGrantClicked(noPermissionDialog!!, activity, it)
            }
            noPermissionDialog!!.setBtnCancelListener {
                onCancelClicked(noPermissionDialog!!, it)
            }
        }
        // The isShowing guard stops a second denial from calling show on a dialog that is already
        // visible.
        if (!noPermissionDialog!!.isShowing) noPermissionDialog!!.show()
    }

    //去授权
    private fun onGrantClicked(dialog: CustomDialog, activity: FragmentActivity, view: View) {
        dialog.dismiss()
        // Re-enters the whole flow, which requests the permissions again and reports the new
        // result through onPermissionResult.
        BenchmarkUtil.startCheck(activity)
    }

    //取消
    private fun onCancelClicked(dialog: CustomDialog, view: View) {
        dialog.dismiss()
    }

    private fun onPermissionResult(activity: FragmentActivity, granted: Boolean) {
        if (granted) {
            startCheckActivity(activity)
        } else {
            showNoPermissionDialog(activity)
        }
    }

    private fun onPermissionError(e: Throwable) {
    }

    private fun startCheckActivity(activity: FragmentActivity) {
        // A finishing activity gets no new screen, so a result that arrives late during teardown
        // is dropped.
        if (activity.isFinishing) return
        val intent = Intent(activity, BenchmarkActivity::class.java)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.next_enter, R.anim.next_exit)
    }

    fun startCheck(activity: FragmentActivity) {
        val rxPermission = RxPermissions(activity)
        // RxPermissions emits one combined boolean here, true only when all three permissions are
        // granted.
        rxPermission.request(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
            .subscribe({ onPermissionResult(activity, it) }, { onPermissionError(it) })
    }
}
