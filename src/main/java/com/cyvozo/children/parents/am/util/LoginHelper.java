/*
 * Applies or clears the signed-in user across the app: push alias and tags, the stored UserInfo,
 * the accessToken request header, the tracker identity and cookies. The two restore methods read
 * the stored user and choose by its access token, sending a non-empty token to an apply method and
 * an empty one to a logout method. Each apply or logout pair does the same core work, and the
 * evented variants add the local-login flag, the AppsFlyer login call and EventBus notifications.
 */
package com.cyvozo.children.parents.am.util;

import android.app.Application;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.android.track.appsflyer.ZMAppFlyerTrack;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.PushTagBean;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.event.AccompanyRefreshEvent;
import com.cyvozo.children.parents.am.event.HomeRefreshEvent;
import com.cyvozo.children.parents.am.event.LoginStatusChangeEvent;
import com.cyvozo.children.parents.am.event.LoginSuccessEvent;
import com.cyvozo.children.parents.am.event.LogoutEvent;
import com.cyvozo.children.parents.am.event.RefreshEvent;
import com.cyvozo.children.parents.am.modules.user.ui.FirstEventHelper;
import com.cyvozo.lib_common.base.BaseApplication;
import com.cyvozo.lib_common.net.HeaderStore;
import com.cyvozo.lib_common.util.EventBusUtils;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.track.event.ZMTrack;

public class LoginHelper {
    public static final String gradeKeyPrefix = "GRADE_";


    /**
     * 恢复登录状态
     */
    public static void restoreLoginState() {

        UserInfo info = UserInfoHelper.getCurrentUser();
        String accessToken = info.getAccessToken();
        // A null or empty token counts as signed out, so a start with no saved session still
        // clears the push alias, cookies and header and posts LoginStatusChangeEvent.
        if (!TextUtils.isEmpty(accessToken)) {
            applyUserLogin(info, ZmChildParentsApplication.Companion.getHeaderStore());
        }else {
            logoutWithEvent(ZmChildParentsApplication.Companion.getHeaderStore());
        }
    }

    /**
     * 恢复登录状态（不发送事件）
     */
    public static void restoreLoginStateSilently() {

        UserInfo info = UserInfoHelper.getCurrentUser();
        String accessToken = info.getAccessToken();
        // Makes the same choice as restoreLoginState, but routes to the variants that post no
        // EventBus events and set no local-login flag.
        if (!TextUtils.isEmpty(accessToken)) {
            applyUserSilently(info, ZmChildParentsApplication.Companion.getHeaderStore());
        }else {
            logoutSilently(ZmChildParentsApplication.Companion.getHeaderStore());
        }
    }

    /**
     * 应用已有用户信息
     */
    public static void applyUserSilently(UserInfo user, HeaderStore requestHeaderHelper) {

        // Tags and their version come from the user being applied, while updatePushTags receives
        // the stored user read before saveUserInfo below replaces it.
        PushTagBean pushTagBean = new PushTagBean(user.getPushTagsVersion(),user.getPushTags());
        PushHelper.updatePushTags(UserInfoHelper.getCurrentUser(), pushTagBean);
        UserInfoHelper.saveUserInfo(user);
        FirstEventHelper.INSTANCE.refreshLoginStatus(user.isNewUser());
        PushHelper.setAlias(ZmChildParentsApplication.getAppComponent().getContext(), user.getAccount(), "account");

        // The token goes into the given HeaderStore under "accessToken", the same key that both
        // logout methods remove.
        requestHeaderHelper.putHeader("accessToken", user.getAccessToken());
        ZMTrack.getInstance().getTrackerConfig().setUserId(String.valueOf(user.getUserId())).setRole("watcher");
    }

    /**
     * 应用已有用户信息
     */
    public static void applyUserLogin(UserInfo user, HeaderStore requestHeaderHelper) {

        PushTagBean pushTagBean = new PushTagBean(user.getPushTagsVersion(),user.getPushTags());
        PushHelper.updatePushTags(UserInfoHelper.getCurrentUser(), pushTagBean);
        UserInfoHelper.saveUserInfo(user);
        FirstEventHelper.INSTANCE.refreshLoginStatus(user.isNewUser());
        PushHelper.setAlias(ZmChildParentsApplication.getAppComponent().getContext(), user.getAccount(), "account");

        requestHeaderHelper.putHeader("accessToken", user.getAccessToken());

        // Only the evented login path writes this flag; applyUserSilently leaves it as it was.
        SpHelper.getInstance().putBoolean("user_local_login", true);

        ZMTrack.getInstance().getTrackerConfig().setUserId(String.valueOf(user.getUserId())).setRole("watcher");

        //通知appsflyer埋点数据
        ZMAppFlyerTrack appFlyTrack = (ZMAppFlyerTrack) ZMTrack.getInstance().getAppFlyTrack();
        // The getAppFlyTrack result must be a ZMAppFlyerTrack for the cast above to succeed; the
        // login is reported with the user id as a string and the area code.
        appFlyTrack.login(String.valueOf(user.getUserId()),user.getAreaCode());

        /** ------------ 发送EventBus事件，通知各个地方更新数据 ------------ */
        EventBusUtils.postEvent(new LogoutEvent());

        //通知首页
        EventBusUtils.postEvent(new RefreshEvent(true));
        // These posts come after the user, header and tracker have been updated, so a handler that
        // reads the stored user gets the one just applied.
        EventBusUtils.postEvent(new HomeRefreshEvent(true));

        EventBusUtils.postEvent(new LoginSuccessEvent());
        EventBusUtils.postEvent(new LoginStatusChangeEvent());

        // 陪伴列表刷新数据
        EventBusUtils.postEvent(new AccompanyRefreshEvent());

    }


    /**
     * Signs out and then posts LoginStatusChangeEvent. The current user is read first because its
     * account and push tags are needed to remove the alias and unsubscribe the tags before
     * saveUserInfo overwrites it with a new UserInfo.
     */
    public static void logoutWithEvent(HeaderStore headerHelper) {

        Application context = ZmChildParentsApplication.getAppComponent().getContext();
        UserInfo info = UserInfoHelper.getCurrentUser();

        PushHelper.deleteAlias(context, info.getAccount(), "account");
        // Tags are unsubscribed only when the list is non-empty; the array is sized to the list,
        // so toArray fills that same array in place.
        if( info.getPushTags().size() > 0) {
            String[] tags = new String[info.getPushTags().size()];
            info.getPushTags().toArray(tags);
            PushHelper.unsubscribeTags(BaseApplication.getAppContext(), tags);
        }

        UserInfoHelper.saveUserInfo(new UserInfo());
        // A null HeaderStore is allowed; only the header removal is skipped.
        if (headerHelper != null) {
            headerHelper.removeHeader("accessToken");
        }

        // 清理cookie
        CookieManager.getInstance().removeAllCookie();

        // After the WebView cookie store is cleared, the tracker is told the user logged out and
        // is set back to the "watcher" role.
        ZMTrack.getInstance().getTrackerConfig().userLogout();
        ZMTrack.getInstance().getTrackerConfig()
                .setRole("watcher");

        FirstEventHelper.INSTANCE.refreshLoginStatus(false);

        // The only event this method posts, sent last, after all state is cleared.
        EventBusUtils.postEvent(new LoginStatusChangeEvent());
    }

    /**
     * Runs the same steps as logoutWithEvent in the same order but posts no event, for callers
     * such as restoreLoginStateSilently.
     */
    public static void logoutSilently(HeaderStore requestHeaderHelper) {

        Application context = ZmChildParentsApplication.getAppComponent().getContext();
        UserInfo info = UserInfoHelper.getCurrentUser();

        PushHelper.deleteAlias(context, info.getAccount(), "account");
        if( info.getPushTags().size() > 0) {
            String[] tags = new String[info.getPushTags().size()];
            tags = info.getPushTags().toArray(tags);
            PushHelper.unsubscribeTags(BaseApplication.getAppContext(), tags);
        }


        UserInfoHelper.saveUserInfo(new UserInfo());
        if (requestHeaderHelper != null) {
            requestHeaderHelper.removeHeader("accessToken");
        }

        // 清理cookie
        CookieManager.getInstance().removeAllCookie();

        ZMTrack.getInstance().getTrackerConfig().userLogout();
        ZMTrack.getInstance().getTrackerConfig()
                .setRole("watcher");

        FirstEventHelper.INSTANCE.refreshLoginStatus(false);
    }
}
