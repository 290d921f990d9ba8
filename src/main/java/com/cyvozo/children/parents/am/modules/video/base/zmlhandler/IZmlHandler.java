/*
 * Contract for handlers that wrap a ZML courseware web view. They set up user and lesson data,
 * initialise the view, build or load the courseware URL, pass params and messages to the page,
 * track connected users, and resume, clear or destroy the view.
 */
package com.cyvozo.children.parents.am.modules.video.base.zmlhandler;

import androidx.annotation.Nullable;

import com.cyvozo.children.parents.am.classroom.SendMode;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.CoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.GameCoursewareBean;
import com.cyvozo.children.parents.am.modules.video.classroom.bean.ZmlBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.user.IsConnectBean;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.ZmlParams;
import com.zenvevio.lib.zml.ZmlUtils;
import com.zenvevio.lib.zml.listener.SimpleZmlHandleListener;

/**
 * zml 处理
 */
public interface IZmlHandler {

    /**
     * 初始化用户信息和课程信息
     *
     * @param coursewareBean
     */
    void initZmlParams(@Nullable CoursewareBean coursewareBean);


    /**
     * 获取ua中的Chrome版本信息
     *
     * @param mBridgeWebView
     * @return
     */
    String getWebViewInfo(@Nullable BridgeWebView mBridgeWebView);

    /**
     * 获取ZmlUtils
     *
     * @return
     */
    ZmlUtils getZmUtils();

    /**
     * 清除并隐藏课件
     */
    void clearZml();

    /**
     * 需要加载当前课件 子类返回当前课件的url地址 相应的操做在子类中实现
     *
     * @param zmlBean
     * @param gameCoursewareBean
     * @param isZmg
     * @return
     */
    String getZmlUrl(@Nullable ZmlBean zmlBean, @Nullable GameCoursewareBean gameCoursewareBean, boolean isZmg);

    /**
     * 初始化课件webView
     *
     * @param mBridgeWebView
     * @param listener
     * @param zmlHandleListener
     */
    void initWebZml(BridgeWebView mBridgeWebView, SimpleZmlHandleListener listener, SimpleZmlHandleListener zmlHandleListener);

    /**
     * 初始化课件webView
     *
     * @param mBridgeWebView
     * @param listener
     * @param zmlHandleListener
     * @param cwReload
     */
    void initWebZml(BridgeWebView mBridgeWebView, SimpleZmlHandleListener listener, SimpleZmlHandleListener zmlHandleListener, ICwReload cwReload);

    /**
     * 加载URL
     *
     * @param zml
     * @param isClearHistory
     */
    void loadUrl(String zml, boolean isClearHistory);

    /**
     * 恢复课件webView
     */
    void onResume();

    /********************************
     * 彻底的销毁  destroy
     *******************************/
    void destroy();

    /**
     * Sends action and obj to the page in the way sendMode selects. In the base class this is
     * posted to the UI thread and does nothing before initialisation.
     */
    void sendData(SendMode sendMode, String action, Object obj);


    /**
     * The last URL handed to loadUrl, or an empty string in the base class before any load.
     */
    String getLoadURL();


    /**
     * Combines the cached user and lesson data with the bean, applies the result to the page and
     * returns it. Returns null when the view is not yet initialised.
     */
    ZmlParams setParams(ZmlBean zmlBean, int bigType, String buType);


    /**
     * Adds or removes a remote user, keyed by mobile number, in the cached user list and sends the
     * list to the page. Events about the local user are ignored.
     */
    void userConnectStatusChange(boolean isConnect, IsConnectBean isConnectBean, boolean isMZG);



}
