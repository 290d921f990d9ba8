package com.cyvozo.children.parents.am.util

import android.content.Context
import com.cyvozo.children.parents.am.utils.PermissionPageUtils

/**
 * Used by the camera and microphone checks: sends the user to the app's settings page to grant
 * the permission.
 */
class CameraCheckPresenter(context: Context) : PermissionPageUtils(context) {

    fun openAppSettings() = openSettings()
}
