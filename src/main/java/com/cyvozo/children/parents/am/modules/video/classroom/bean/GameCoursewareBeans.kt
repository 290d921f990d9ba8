/*
 * Extension helpers for GameCoursewareBean that decide whether its SDK archive must be fetched and
 * unzip that archive into its directory. The list version runs each bean's unzip in turn on an IO
 * coroutine, then posts the caller's callback to the main thread. Unzip failures are caught,
 * reported with the zip path, target dir, URL and stack trace, and do not stop later beans.
 */
package com.cyvozo.children.parents.am.modules.video.classroom.bean

import com.cyvozo.children.parents.am.util.CoroutineLauncher
import com.cyvozo.children.parents.am.constants.EventReporter
import com.cyvozo.children.parents.am.modules.autodetect.common.log
import com.cyvozo.children.parents.am.util.urlEncode
import com.cyvozo.children.parents.am.modules.video.classroom.local.utils.ZipUtils
import com.cyvozo.children.parents.am.modules.video.signal.util.ExceptionUtils
import java.io.File

fun GameCoursewareBean.needDownloadSdk(): Boolean {
    // True only when sdkInfo exists and hasIndex is false; a null sdkInfo gives false.
    return this.sdkInfo?.takeIf { !it.hasIndex } != null
}

fun GameCoursewareBean.unzipSdk() {
   val sdk = this.sdkInfo ?: return
    val unzipSdkST = System.currentTimeMillis()
    try {
        // 解压SDK
        ZipUtils.readByApacheZipFile(sdk.zipFile, sdk.dir)
    } catch (e: Exception) {
        e.printStackTrace()
        // Records whether the zip was still on disk at failure, sent as "zipFileExist:true" or
        // "zipFileExist:false".
        val yetSdkExists = File(sdk.zipFile).exists()
        EventReporter.coursewareUnzip(
                isNewIndex = false,
                gameId = gameId,
                coursewareTypeStr = "zmg",
                versionType = "zmg",
                packageUrl = sdk.sdkUrl,
                packageFile = sdk.zipFile,
                fileDir = sdk.dir,
                downloadPkgExt = "zipFileExist:$yetSdkExists",
                errorMsg = ExceptionUtils.getStackTrace(e).urlEncode()
        )
    }
    // Runs after both success and a caught failure, so the time is logged either way.
    log("unzip sdk zip exec time:${System.currentTimeMillis() - unzipSdkST}")
}

fun List<GameCoursewareBean>?.unzipSdk(block: () -> Unit) {
    // The callback is posted only after every bean has been handled, and still runs when the list
    // is null or empty.
    CoroutineLauncher.launchIo {
        this@unzipSdk?.forEach {
            it.unzipSdk()
        }
        CoroutineLauncher.launchMain {
            block()
        }
    }
}
