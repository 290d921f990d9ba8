/*
 * Sets up ZMTrack event tracking and Logan log collection, only in the main process. A
 * ZMTrackConfig is built, registered with the agent and AppsFlyer track types, and initialized.
 * ZMLogan is then configured from values read back from that same config: the agent app id, device
 * id, app version and server URL. So the registration has to come first. Logan is then started on
 * files/logan, and an asynchronous config request is sent. DNSDowngradeTask depends on this task
 * because it reads trackDeviceId.
 */
package com.cyvozo.children.parents.launch

import com.cyvozo.children.parents.aidl.ZmChildParentsApplication
import com.cyvozo.children.parents.am.util.PhoneNumberHelper
import com.cyvozo.children.parents.am.util.UserInfoHelper
import com.cyvozo.lib_common.base.BaseApplication
import com.cyvozo.lib_common.config.UrlConfig
import com.cyvozo.track.event.ZMTrack
import com.cyvozo.track.event.ZMTrackConfig
import com.cyvozo.track.event.ZMLogan
import com.cyvozo.track.event.ZMTrackerAgent
import com.cyvozo.track.event.ZMTrackerConst
import com.cyvozo.track.event.logan.ZMLoganManager
import com.cyvozo.inf.logan.Logan
import com.cyvozo.inf.logan.LoganConfig
import java.io.File

import io.reactivex.schedulers.Schedulers

/**
 * ZMTrack
 *
 */
class ZMTrackTask : BaseTask() {

    override fun run() {
        //初始化
        initZMTracker()
    }

    override fun isRunInBackground(): Boolean {
        return true
    }

    override fun priority(): Int {
        return -1
    }

    override fun isMainProcessOnly(): Boolean {
        return true
    }

    //初始化
    private fun initZMTracker() {


        // The config is bound to the BaseApplication instance, while the channel id is read
        // through the task context.
        val app = BaseApplication.getInstance()
        val channelId = PhoneNumberHelper.getChannelId(context)
        val tendActiveAccount = ""
        val appKey = "YOUR_APP_KEY"
        val accessToken = ""

        // Maps ENV_TYPE 1, 2 and 3 to server types 0, 1 and 2. Any other value keeps the initial
        // 1.
        var serverType = 1
        when (UrlConfig.ENV_TYPE) {
            1 -> serverType = 0
            2 -> serverType = 1
            3 -> serverType = 2
        }

        val afAppId = ""
        val afDevkey = "YOUR_APPSFLYER_DEV_KEY"

        //配置初始化
        val config = ZMTrackConfig()
        config.with(app)
            .setHttpClient(ZmChildParentsApplication.getAppComponent().okHttpClient)
            .setDebugLog(false)
            .setServerType(serverType)
            .setUserId(UserInfoHelper.getCurrentUser().userId.toString())
            .setChannelId(channelId)
            .setScheduler(Schedulers.single())
            .addAgent(appKey, accessToken, tendActiveAccount)
            .addAppFlyConfig(afAppId, afDevkey, "")
        // Registration and initializeAtApplication must happen before the ZMLogan setup below,
        // which reads agentAppId, trackDeviceId and serverUrl from this config. The three logan
        // paths are appended to serverUrl() with no separator, so they rely on it ending in one.
        ZMTrack.instance.registerConfig(config)
            .registerTrack(ZMTrackerConst.TRACK_TYPE_AGENT)
            .registerTrack(ZMTrackerConst.TRACK_TYPE_APPSFLYER)
            .initializeAtApplication()
        // the tracker's log-back: the log store under files/logan, sent when the tracker server asks for a day
        ZMLogan.Config.getInstance().setAppId(config.agentAppId).setDeviceId(config.trackDeviceId())
            .setUserId(UserInfoHelper.getCurrentUser().userId.toString()).setChannelId(channelId).setRole(ZMTrackerAgent.ROLE_USER_PARENT)
            .setAppVersion(config.trackAppVersion()).setOkHttpClient(ZmChildParentsApplication.getAppComponent().okHttpClient)
            .setApolloUrl(config.serverUrl() + "logan/config").setLogBackCheckUrl(config.serverUrl() + "logan/check")
            .setUploadLogUrl(config.serverUrl() + "logan/upload")
        // Log files go to the "logan" folder under the app's files directory, with the "logan"
        // name prefix. The encryption key and IV are the UTF-8 bytes of the given strings.
        Logan.init(LoganConfig.LoganConfigBuilder().dirPath(File(app.filesDir, "logan").path).namePrefix("logan")
            .encryptKey("YOUR_LOGAN_KEY16".toByteArray()).encryptIv("YOUR_LOGAN_IV_16".toByteArray()).build())
        // Runs last, after both ZMLogan and Logan have been set up.
        ZMLoganManager.getInstance().asyncRequestApolloConfig()
    }
}
