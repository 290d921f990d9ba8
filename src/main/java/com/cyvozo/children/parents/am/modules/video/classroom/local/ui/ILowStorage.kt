/*
 * Low-storage view that takes a download callback and a storage-sufficiency check lambda.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.local.ui

interface ILowStorage : IBaseDownloadUI<ILowStorage> {
    fun setDownLoadListener(downloadListener: () -> Unit)
    fun setSdcardIsEnough(check: () -> Boolean)
}
