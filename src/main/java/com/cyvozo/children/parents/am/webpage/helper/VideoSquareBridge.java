/*
 * Registers two JavaScript bridge handlers on a web view and turns their JSON payloads into native
 * video-square screens. The recording handler creates a VideoUploadHelper for a positive bizId and
 * shows its method-choice dialog. Outside the main process it also passes the service helper and a
 * callback that opens the preview when done. Activity results are forwarded to the latest helper,
 * and both preview callbacks end in PreviewVideoActivity with the bundle they receive. The list
 * handler opens the shot-status screen on a requested tab.
 */
package com.cyvozo.children.parents.am.webpage.helper;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ProcessUtils;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareShotStatusActivity;
import com.cyvozo.children.parents.am.modules.videosquare.preview.PreviewVideoActivity;
import com.cyvozo.children.parents.am.modules.videosquare.utils.VideoUploadHelper;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.CallBackFunction;

import kotlin.Unit;

import org.json.JSONObject;

public class VideoSquareBridge {

    private String[] handlerNames;

    private VideoUploadHelper videoSquareHelper;
    private WebMainServiceHelper webMainServiceHelper;
    private WebPageActivity activity;
    private BridgeWebView webView;

    public VideoSquareBridge(WebPageActivity activity, BridgeWebView webView) {
        this.activity = activity;
        this.webView = webView;
        // Names must be filled before registerHandlers reads them by index.
        initHandlerNames();
        registerHandlers();
    }

    private Unit openPreviewVideo(Bundle bundle) {
        activity.go2Next(PreviewVideoActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
        return null;
    }

    private Unit openPreviewVideoFromBridge(Bundle bundle) {
        activity.go2Next(PreviewVideoActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
        return null;
    }

    /**
     * 点击拍摄按钮 唤起拍摄页
     */
    private void openVideoSquareBiz(String url) {
        try {
            JSONObject jsonObject = new JSONObject(url);
            long id = jsonObject.optLong("bizId", 0L);
            // A missing, zero or negative bizId, such as {"bizId":0}, opens nothing.
            if (id > 0) {
                // Each request replaces the previous helper, so onActivityResult serves only the
                // latest one.
                videoSquareHelper = VideoUploadHelper.Companion.init(id, 1);
                if (ProcessUtils.isMainProcess()) {
                    videoSquareHelper.showChooseMethodDialog(activity);
                } else {
                    // webMainServiceHelper is read here, so setServiceHelper must have been called
                    // before a sub-process request.
                    videoSquareHelper.showChooseMethodDialogForSubProc(activity, webMainServiceHelper, new PreviewDoneCallback(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onTakeVideoCall(String url, CallBackFunction callBackFunction) {
        // The dialog work runs through runOnUiThread.
        activity.runOnUiThread(() -> openVideoSquareBiz(url));
    }

    private void openShotStatus(Bundle bundle) {
        activity.go2Next(VideoSquareShotStatusActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    /**
     * 点击视频列表 唤起列表页
     *
     * @param url
     */
    private void onVideoListCall(String url, CallBackFunction callBackFunction) {
        try {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(url)) {
                JSONObject jsonObject = new JSONObject(url);
                // A missing tabPage is stored as -1, and an empty payload leaves the key out of
                // the bundle.
                int tabPage = jsonObject.optInt("tabPage", -1);
                bundle.putInt(VideoSquareShotStatusActivity.getTabPageKey(), tabPage);
            }
            // Malformed JSON is swallowed, and no screen opens.
            activity.runOnUiThread(() -> openShotStatus(bundle));
        } catch (Exception e) {
        }

    }

    private void registerHandlers() {
        // Index 0 handles recording and index 1 handles the list page.
        webView.registerHandler(handlerNames[0], (data, function) -> onTakeVideoCall(data, function));
        webView.registerHandler(handlerNames[1], (data, function) -> onVideoListCall(data, function));
    }


    private void initHandlerNames() {
        handlerNames = new String[]{"jsOpenAppVideoSquareTakeVideo" //唤起录制视频
                , "jsOpenAppVideoSquareTakeVideoList"//唤起视频列表页
        };
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arriving before any recording request has created a helper are ignored.
        if (videoSquareHelper != null) {
            videoSquareHelper.onActivityResult(activity, requestCode, resultCode, data, new PreviewResultCallback(this));
        }
    }

    public void setServiceHelper(WebMainServiceHelper serviceHelper) {
        webMainServiceHelper = serviceHelper;
    }

    /**
     * Reached through PreviewResultCallback after the helper handles an activity result.
     */
    public Unit openPreviewForResult(Bundle bundle) {
        openPreviewVideo(bundle);
        return null;
    }

    /**
     * Reached through PreviewDoneCallback from the sub-process dialog.
     */
    public Unit openPreviewAfterDone(Bundle bundle) {
        openPreviewVideoFromBridge(bundle);
        return null;
    }
}
