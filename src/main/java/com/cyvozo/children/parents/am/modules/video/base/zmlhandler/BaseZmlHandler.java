/*
 * Loads and drives an H5 courseware page inside a BridgeWebView through ZmlUtils, leaving only the
 * URL building to subclasses. The expected order is initZmlParams, then initWebZml, then setParams
 * and loadUrl. initZmlParams stores the CoursewareBean and builds the user and lesson JSON.
 * initWebZml creates the ZmlWebViewClient and, only once, the ZmlUtils. Until that ZmlUtils
 * exists, most later calls return early. Connect and disconnect events edit the cached user array
 * and push it to the page, and the static class name is shared by every instance and read when the
 * player URL is built.
 */
package com.cyvozo.children.parents.am.modules.video.base.zmlhandler;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.cyvozo.children.parents.am.classroom.SendMode;
import com.cyvozo.children.parents.am.constants.EventReporter;
import com.cyvozo.children.parents.am.modules.video.ZmlWebViewClient;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareTool;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.course.util.AppUtils;
import com.cyvozo.children.parents.am.modules.video.signal.bean.ClassTypeEnum;
import com.cyvozo.children.parents.am.modules.video.signal.bean.LessonTypeEnum;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.cyvozo.children.parents.am.modules.video.signal.util.ZmlDocUtils;
import com.cyvozo.children.parents.am.util.DeviceUtil;
import com.cyvozo.children.parents.am.util.LogUtils;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.lib_common.config.UrlConfig;
import com.cyvozo.lib_common.util.StringUtils2;
import com.cyvozo.lib_common.util.ThreadUtils;
import com.cyvozo.lib_common.widgt.CustomDialog;
import com.cyvozo.track.event.ZMTrack;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.ZmlParams;
import com.zenvevio.lib.zml.ZmlUtils;
import com.zenvevio.lib.zml.listener.SimpleZmlHandleListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * zml 处理
 */
public abstract class BaseZmlHandler implements IZmlHandler {

    /**
     * Nullable even though the constructor takes it as NonNull, which is why isDestory and
     * showSslErrorDialog still check it.
     */
    @Nullable
    protected final Context context;
    /**
     * Set by initZmlParams. initWebZml, getZmlTrackData, zmlUrlHandle, userConnectStatusChange and
     * the subclasses' URL builders read it without a null check, so initZmlParams has to run
     * before any of them.
     */
    @Nullable
    protected CoursewareBean coursewareBean;

    /**
     * Built from the first bean passed to initZmlParams. Later calls keep this first value because
     * of the null check there.
     */
    @Nullable
    protected JSONObject zmlUserInfo;
    /**
     * Starts as the array derived from zmlUserInfo and is replaced each time
     * userConnectStatusChange adds or removes a user. setParams passes whatever it holds at that
     * moment.
     */
    @Nullable
    protected JSONArray zmlUserArray;
    /**
     * Unlike the user fields, this is rebuilt on every initZmlParams call.
     */
    @Nullable
    protected JSONObject lessonInfo;
    /**
     * Created only on the first initWebZml call. While it is null, loading, sending, params and
     * connect handling all return early.
     */
    @Nullable
    protected ZmlUtils zmlUtils;
    /**
     * Replaced on every initWebZml call, while zmlUtils keeps the client it was first built with.
     * loadUrl passes the URL to the current value.
     */
    @Nullable
    protected ZmlWebViewClient zmlClient;
    /**
     * 互动课件类名
     */
    private static String zml_class = "";
    /**
     * The dialog currently shown for an SSL error, kept together with its handler so that a later
     * error can cancel the pending handler before the dialog is replaced.
     */
    private CustomDialog mSslErrorDialog;
    private SslErrorHandler mSslErrorHandler;

    public BaseZmlHandler(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Static, so a value set through setZmlClass by any handler is what zmlUrlHandle appends right
     * after the player base URL.
     */
    public static String getZmlClass() {
        return zml_class;
    }


    /**
     * Copies the bean's user fields into the ZML user JSON. The bean's user id is written both as
     * id and as userId.
     */
    private JSONObject getZmlUserInfo(@NonNull CoursewareBean coursewareBean) {
        JSONObject userInfo = new ZmlDocUtils.UserInfoBuilder()
                .setId(coursewareBean.getUserId())
                .setName(coursewareBean.getUserName())
                .setAvatar(coursewareBean.getUserAvatar())
                .setMobile(coursewareBean.getUserMobile())
                .setGrade(coursewareBean.getUserGrade())
                .setRole(coursewareBean.getUserRole())
                .setWatchMobile(coursewareBean.getWatchMobile())
                .setUserId(coursewareBean.getUserId())
                .setWatchUserId(coursewareBean.getWatchUserId())
                .build();
        return userInfo;
    }

    /**
     * True when either the context or the given ZmlUtils is null. zmlUrlHandle uses it to skip
     * building and loading.
     */
    private boolean isDestory(ZmlUtils zmlUtils) {
        return context == null || zmlUtils == null;
    }

    /**
     * Overwrites the value for all handlers. A URL already built keeps the old value.
     */
    public static void setZmlClass(String className) {
        zml_class = className;
    }

    /**
     * Returns without touching the handler unless the context is an Activity, because a dialog
     * needs an Activity window.
     */
    private void showSslErrorDialog(SslErrorHandler handler) {
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        // If an earlier dialog is still showing, its pending handler is cancelled before the new
        // one takes its place, so no earlier request is left waiting.
        if (mSslErrorDialog != null) {
            if (mSslErrorDialog.isShowing() && mSslErrorHandler != null) {
                mSslErrorHandler.cancel();
            }
            mSslErrorDialog.dismiss();
        }
        mSslErrorHandler = handler;
        mSslErrorDialog = new CustomDialog(context, "ssl证书验证失败，是否继续？", "", "继续", "取消");
        // The back key and outside touches do not close it, so the user must press one of the two
        // buttons.
        mSslErrorDialog.setCancelable(false);
        mSslErrorDialog.setCanceledOnTouchOutside(false);
        mSslErrorDialog.setBtnPositiveListener(view -> {
            handler.cancel();
            mSslErrorDialog.dismiss();
        });

        mSslErrorDialog.setBtnCancelListener(view -> {
            handler.cancel();
            mSslErrorDialog.dismiss();
        });
        mSslErrorDialog.show();
    }

    /**
     * Pauses, clears the cache and hides the view but keeps zmlUtils. A later loadUrl resumes and
     * shows it again.
     */
    @Override
    public void clearZml() {
        if (zmlUtils == null) {
            return;
        }
        zmlUtils.onPause();
        zmlUtils.clearCache(true);
        zmlUtils.setVisibility(View.GONE);
    }

    /**
     * Dismisses an open SSL dialog before destroying ZmlUtils.
     */
    @Override
    public void destroy() {
        if (mSslErrorDialog != null && mSslErrorDialog.isShowing()) {
            mSslErrorDialog.dismiss();
        }
        if (zmlUtils != null) {
            zmlUtils.onDestroy();
        }
    }

    /**
     * Returns the last URL given to loadUrl, which is recorded even if zmlUtils was null at the
     * time. Before any load it is an empty string.
     */
    @Override
    public String getLoadURL() {
        return loadURL;
    }


    /**
     * Cuts the user agent from its first "Chrome" and keeps the first whitespace-separated token.
     * For example, "Mozilla/5.0 (Linux) Chrome/X Mobile Safari/Y" gives "Chrome/X". Returns null
     * when the view is null or the agent has no "Chrome".
     */
    @Override
    public String getWebViewInfo(BridgeWebView mBridgeWebView) {

        String ua = "";

        if (mBridgeWebView != null) {
            ua = mBridgeWebView.getSettings().getUserAgentString();
            if (ua.contains("Chrome")) {
                int num = ua.indexOf("Chrome");
                ua = ua.substring(num);

                String[] uas = ua.split("\\s+");
                // With a single token left, meaning nothing follows the Chrome part, the trimmed
                // tail is returned whole.
                if (uas.length > 1) {
                    return uas[0].trim();
                }
                return ua.trim();
            }
        }

        return null;
    }

    @Override
    public ZmlUtils getZmUtils() {
        return zmlUtils;
    }


    /**
     * ZML埋点
     */
    protected JSONObject getZmlTrackData(@Nullable CoursewareBean coursewareBean, @Nullable ZmlBean zmlBean, String buType) {
        // With no course bean there is nothing to describe, so null is returned.
        if (coursewareBean == null) {
            return null;
        }
        // Uses "Android_kp:" followed by the app version name, the same format initZmlParams
        // stores under "device".
        String ver = "Android_kp:" + AppUtils.getVersionName(context);
        ZmlDocUtils.TrackInfoBuilder trackInfoBuilder = new ZmlDocUtils.TrackInfoBuilder()
                .setAppId("14509")
                .setAppVersion(ver)
                .setDeviceId(DeviceUtil.instance.getDeviceId(context))
                .setUserId(String.valueOf(UserInfoHelper.getCurrentUser().getUserId()))
                .setSessionId(ZMTrack.getInstance().getTrackerConfig().trackSessionId())
                .setLessonUid(coursewareBean.getLessonUid())
                .setLessonType(coursewareBean.getLessonType())
                .setClassScale(ClassTypeEnum.Companion.getStrById(coursewareBean.getClassType()))
                .setCourseBuType("ZM_CHILD")
                .setCoursewareCategory(LessonTypeEnum.Companion.getTrackIdByStr(coursewareBean.getLessonType()) + "")
                .setCoursewareBuType(buType);
        // Courseware id and name come only from the ZmlBean. Without one, the JSON carries just
        // the app, user and lesson fields.
        if (zmlBean != null) {
            trackInfoBuilder.setCoursewareId(String.valueOf(zmlBean.getCouresewareHfiveId()));
            trackInfoBuilder.setCoursewareName(zmlBean.getName());
        }
        return trackInfoBuilder.build();
    }


    /**
     * Same as the four-argument overload with no reload callback.
     */
    @Override
    public void initWebZml(BridgeWebView mBridgeWebView, SimpleZmlHandleListener listener, SimpleZmlHandleListener zmlHandleListener) {
        initWebZml(mBridgeWebView, listener, zmlHandleListener, null);
    }

    /**
     * The bean is replaced on each call, while user info and the user array are built only on the
     * first call and kept afterwards.
     */
    @Override
    public void initZmlParams(CoursewareBean coursewareBean) {
        this.coursewareBean = coursewareBean;
        if (zmlUserInfo == null) {
            zmlUserInfo = getZmlUserInfo(coursewareBean);
        }
        if (zmlUserArray == null) {
            zmlUserArray = ZmlDocUtils.getUserArray(zmlUserInfo);
        }
        // The lesson uid is written under two keys. A JSONException is only printed, and the
        // partly filled object is still stored.
        JSONObject lessonInfo = new JSONObject();
        try {
            lessonInfo.put("lessonUid", coursewareBean.getLessonUid());
            lessonInfo.put("lessonInfoUID", coursewareBean.getLessonUid());
            lessonInfo.put("lessonId", coursewareBean.getLessonId());
            String ver = "Android_kp:" + AppUtils.getVersionName(context);
            lessonInfo.put("device", ver);
            lessonInfo.put("buType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.lessonInfo = lessonInfo;
    }

    /**
     * 最近一次加载的课件url
     */
    private String loadURL = "";

    /**
     * Records the URL before the null check, so getLoadURL reflects it even when the load itself
     * is skipped.
     */
    @Override
    public void loadUrl(String zml, boolean isClearHistory) {

        loadURL = zml;

        if (zmlUtils == null) {
            return;
        }
        // The client is given the URL and the clear-history flag before the load starts.
        if (zmlClient != null) {
            zmlClient.setZml(zml, isClearHistory);
        }
        // Resuming and showing the view first undoes what clearZml did.
        zmlUtils.onResume();
        zmlUtils.setVisibility(View.VISIBLE);
        zmlUtils.loadUrl(zml);

    }

    @Override
    public void onResume() {
        if (zmlUtils != null) {
            zmlUtils.onResume();
        }
    }

    /**
     * The null check runs on the caller's thread, and the send is posted to the UI thread.
     * SEND_DATA goes through sendData. SEND_LOCAL_DATA with an empty action sends obj as a raw
     * string, so obj must then be a String or the cast fails. Any other mode sends nothing.
     */
    @Override
    public void sendData(final SendMode sendMode, final String action, final Object obj) {
        if (zmlUtils == null) {
            return;
        }
        ThreadUtils.runOnUiThread(() -> {

            if (sendMode == SendMode.SEND_DATA) {
                zmlUtils.sendData(action, obj);
            } else if (sendMode == SendMode.SEND_LOCAL_DATA) {
                if (TextUtils.isEmpty(action)) {
                    zmlUtils.sendLocalData((String) obj);
                } else {
                    zmlUtils.sendLocalData(action, obj);
                }
            }
        });
    }


    /**
     * Returns null and applies nothing before initWebZml. Otherwise it bundles the cached user
     * info, user array and lesson info with the bean's content URL (null without a bean), then
     * applies the result to zmlUtils and returns it.
     */
    @Override
    public ZmlParams setParams(@Nullable ZmlBean zmlBean, int bigType, String buType) {
        if (zmlUtils == null) {
            return null;
        }

        ZmlParams.Builder builder = new ZmlParams.Builder()
                .setUserInfo(zmlUserInfo)
                .setAllUser(zmlUserArray)
                .setDataUrl(zmlBean == null ? null : zmlBean.getContent())
                .setLessonInfo(lessonInfo);

        // Track info is attached only when a ZmlBean exists and bigType passes isZml.
        if (zmlBean != null && isZml(bigType)) {
            JSONObject trackInfo = getZmlTrackData(coursewareBean, zmlBean, buType);
            LogUtils.logE("setTrackInfo : " + trackInfo.toString());
            builder.setTrackInfo(trackInfo);
        }

        // The type string sent to the page is looked up from bigType.
        builder.setType(CoursewareTool.INSTANCE.getCoursewareStr(bigType));
        ZmlParams params = builder.build();

        zmlUtils.setParams(params);
        return params;
    }

    /**
     * Returns the joiner from StringUtils2 that subclasses place between a base URL and the
     * parameters starting with "device=".
     */
    protected String urlSplice(String zmlUrl) {
        return StringUtils2.getUrlJoiner(zmlUrl);
    }

    /**
     * Events about the local user, matched by mobile, are ignored, and so is anything that arrives
     * before the user array exists. Each change sends the updated array to the page both locally
     * and as shared data.
     */
    @Override
    public void userConnectStatusChange(boolean isConnect, IsConnectBean isConnectBean, boolean isZMG) {
        if (zmlUtils == null) {
            return;
        }
        // On connect, a user JSON built from the connect bean is appended, with the same id
        // written as id and userId.
        if (isConnect) {
            if (!coursewareBean.getUserMobile().equals(isConnectBean.getMobile())) {

                if (zmlUserArray != null) {
                    if (zmlUtils != null) {
                        JSONObject currentUserInfo = null;
                        currentUserInfo = new ZmlDocUtils.UserInfoBuilder()
                                .setId(isConnectBean.getUserId())
                                .setName(isConnectBean.getName())
                                .setMobile(isConnectBean.getMobile())
                                .setRole(isConnectBean.getRole())
                                .setUserId(isConnectBean.getUserId())
                                .build();
                        zmlUserArray = ZmlDocUtils.addUserArray(zmlUserArray, currentUserInfo);

                        zmlUtils.sendLocalAllUserInfo(zmlUserArray);//发送数据给课件
                        zmlUtils.sendAllUserInfo(zmlUserArray);
                    }
                }
            }
        } else {
            // On disconnect, the user is removed from the array by mobile number.
            if (!coursewareBean.getUserMobile().equals(isConnectBean.getMobile())) {

                if (zmlUserArray != null) {
                    if (zmlUtils != null) {

                        zmlUserArray = ZmlDocUtils.removeUserArray(zmlUserArray, isConnectBean.getMobile());

                        zmlUtils.sendLocalAllUserInfo(zmlUserArray);//发送数据给课件
                        zmlUtils.sendAllUserInfo(zmlUserArray);

                    }
                }
            }
        }
    }


    /**
     * Builds the player URL from the configured base, the static class name, the lesson uid, the
     * fixed app id, the current user id and the courseware session uuid. It reports that URL
     * together with courseUrl and then loads it with history cleared. courseUrl is only reported,
     * never loaded.
     */
    public void zmlUrlHandle(String courseUrl) {
        if (isDestory(zmlUtils)) {
            return;
        }
        String zmlUrl = UrlConfig.getCoursewarePlayerUrl()
                + BaseZmlHandler.getZmlClass()
                + "&lessonUid=" + coursewareBean.getLessonUid()
                + "&appId=14509"
                + "&userId=" + UserInfoHelper.getCurrentUser().getUserId()
                + "&sessionId=" + EventReporter.coursewareUuid;
        EventReporter.coursewareLoadUrl(zmlUrl, "", "", "zml", 0, 0, "", courseUrl);
        loadUrl(zmlUrl, true);
    }

    /**
     * Reads coursewareBean.getLessonUsage(), so initZmlParams must come first. SSL errors from the
     * page are sent to showSslErrorDialog.
     */
    @Override
    public void initWebZml(BridgeWebView mBridgeWebView, SimpleZmlHandleListener listener, SimpleZmlHandleListener zmlHandleListener, ICwReload reload) {

        // 初始化webViewclient
        zmlClient = new ZmlWebViewClient(mBridgeWebView, coursewareBean.getLessonUsage(), reload) {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                showSslErrorDialog(sslErrorHandler);
            }
        };
        // Only the first call builds ZmlUtils and wires the listeners. Later calls just replace
        // zmlClient.
        if (zmlUtils == null) {
            zmlUtils = new ZmlUtils(mBridgeWebView, zmlClient, new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            });
            zmlUtils.init(listener, zmlHandleListener);
            // This is a static WebView setting, not tied to this particular view.
            WebView.setWebContentsDebuggingEnabled(false);
        }
    }

    /**
     * Only a bigType equal to 1000502 passes. setParams attaches track data just in that case.
     */
    protected boolean isZml(int bigType) {
        return 1000502 == bigType;
    }

}
