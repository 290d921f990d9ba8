/*
 * Download-error view contract that takes a reset click handler and the game courseware list; the
 * listener setter returns itself for chaining.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.local.ui

import android.view.View
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean

interface IDownloadError : IBaseDownloadUI<IDownloadError> {
    fun setResetListener(downloadListener: View.OnClickListener): IDownloadError
    fun setGameCoursewares(info: List<GameCoursewareBean>)
}
