/*
 * Connects the JavaScript of a BridgeWebView to native media features: the constructor registers
 * eight named handlers that pick photos or videos, read a picked file as base64 thumbnail data,
 * preview a video, upload a file, list the handlers, go back, and save a remote resource. Paths
 * from each pick are recorded in selectedPaths, and reading or uploading refuses any localId not
 * in that set. Picking asks for permissions first, then opens PictureSelector in the main process
 * or delegates to the main-process service. Replies are JSON objects sent on the UI thread;
 * release() drops the activity, shuts the executor and disposes the permission request.
 */
package com.cyvozo.children.parents.am.webpage.helper;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import com.orhanobut.logger.Logger;

import com.blankj.utilcode.util.ProcessUtils;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.sobot.chat.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cyvozo.children.parents.aidl.ISelectPicCallback;
import com.cyvozo.children.parents.aidl.api.bean.BaseResponseBean;
import com.cyvozo.children.parents.aidl.api.bean.OSSBean;
import com.cyvozo.children.parents.glide.GlideImageEngine;
import com.cyvozo.children.parents.am.modules.video.uploadpic.service.OssService;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.util.BitmapUtils;
import com.cyvozo.children.parents.am.util.PictureChooseUtil;
import com.cyvozo.children.parents.am.util.TextBytesConverter;
import com.cyvozo.lib_common.util.SchedulersHelper;
import com.cyvozo.lib_common.util.ThreadUtils;
import com.zenvevio.lib.zml.BridgeWebView;
import com.zenvevio.lib.zml.CallBackFunction;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebResourceBridge {

    /**
     * The array order decides which handler each name is registered to, and checkJsApi replies
     * with this same list.
     */
    private String[] handlerNames;//注册的js动作

    /**
     * The name of the page-side handler that checkBack calls.
     */
    private String[] checkBackNames;//注册的返回前需要校验的动作

    private WebPageActivity activity;//持有的Activity

    private BridgeWebView webView;//持有的webview

    /**
     * Used only to fetch temporary upload credentials in uploadFile.
     */
    KidsApiService apiService;

    /**
     * Media type used by openGallery; it is set just before that call.
     */
    private int mediaType;

    // 权限申请
    private RxPermissions rxPermissions;

    /**
     * Kept so release() can dispose a permission request that is still pending; each new request
     * overwrites it.
     */
    private io.reactivex.disposables.Disposable permissionDisposable;                //权限订阅关系

    private OssService ossService;

    /**
     * 1024 * 1024 * 100 = 104,857,600 bytes, shown to users as 100M.
     */
    private final long defaultMaxFileSize = 1024 * 1024 * 100;//上传文件大小限制默认值
    private final int defaultMaxSelectNum = 9;//资源选择数量默认值

    /**
     * Every uploadResource call overwrites this with the request's maxFileSize or the default, so
     * the value carries over into later chooseResource calls.
     */
    private long maxFileSize = defaultMaxFileSize;//上传文件大小限制

    private WebMainServiceHelper webMainServiceHelper;

    private PictureSaveHelper fileDownloader = new PictureSaveHelper();

    /**
     * Synchronized because paths are added on the UI thread while bridge handlers check them; it
     * is only ever added to, so paths from earlier picks stay valid for the life of this object.
     */
    private final Set<String> selectedPaths = Collections.synchronizedSet(new HashSet<>());//已选择的本地资源路径

    public WebResourceBridge(WebPageActivity activity, BridgeWebView webView, KidsApiService apiService,
                             WebMainServiceHelper webMainServiceHelper) {
        this.activity = activity;
        this.webView = webView;
        this.apiService = apiService;
        this.webMainServiceHelper = webMainServiceHelper;
        // Registration runs in the constructor, so webView must be non-null here.
        registerBridgeHandlers();
    }

    /**
     * 调用js回调，可弹出提示
     */
    public void sendReplyWithHint(CallBackFunction callback, int code, String message, String data, boolean showHint) {
        // After release() or while the activity is finishing, the reply is dropped and the page
        // gets no answer.
        if (activity == null || activity.isFinishing()) return;
        Runnable runnable = () -> {
            replyCallback(callback, code, message, data, showHint);
        };
        // Replies can start on the executor, binder or Rx threads, so anything off the main looper
        // is posted to the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * 解析选择文件的 json数据
     */
    private void onChooseResource(String json, final CallBackFunction callback) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Defaults are 9 items, photos, and compressLevel -1, which openGallery reads as no
            // compression; any sourceType other than "photo" selects video. A JSON parse error is
            // only printed, and no reply is sent.
            int maxChoose = jsonObject.optInt("count", defaultMaxSelectNum);
            String sourceType = jsonObject.optString("sourceType", "photo");
            double compressLevel = jsonObject.optDouble("compressLevel", -1);
            int mediaType = PictureMimeType.ofImage();
            if ("photo".equals(sourceType)) {
                mediaType = PictureMimeType.ofImage();
            } else {
                mediaType = PictureMimeType.ofVideo();
            }
            chooseMedia(callback, mediaType, maxChoose, maxFileSize, compressLevel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A single thread, so base64 loads run one at a time and off the UI thread.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * 解析获取文件 base64
     */
    private void onGetLocalResourceData(String json, final CallBackFunction callback) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String localId = jsonObject.optString("localId", "");
            String sourceType = jsonObject.optString("sourceType", "");
            // Decode bounds default to 400 by 400 when the page gives no size.
            int width = jsonObject.optInt("width", 400);
            int height = jsonObject.optInt("height", 400);
            final boolean gzip = jsonObject.optBoolean(gzipKey, false);
            // Only paths returned by an earlier pick can be read; any other localId gets code -1.
            if (!selectedPaths.contains(localId)) {
                sendReply(callback, -1, "文件路径错误", "");
                return;
            }
            // A sourceType other than "photo" or "video", including the empty default, matches no
            // case and gets no reply.
            switch (sourceType) {
                case "photo":
                    executor.execute(() -> loadPhotoData(localId, width, height, gzip, callback));
                    break;
                case "video":
                    final String filePath = localId;
                    executor.execute(() -> loadVideoResource(filePath, gzip, callback));
                    break;
            }
        } catch (JSONException e) {
            sendReply(callback, -1, e.getMessage(), "");
            e.printStackTrace();
        }
    }

    /**
     * Used both as the request field that asks for gzip and as the reply message that marks
     * gzipped data.
     */
    private String gzipKey = "isGzip";

    /**
     * 视频缩略图
     *
     * @param localId 本地视频路径
     */
    private void loadVideoResource(String localId, final boolean gzip, final CallBackFunction callback) {
        // Thumbnails are fixed at 200 by 200 whatever the request asks for.
        Bitmap bitmap = createVideoThumbnail(localId, 200, 200, MediaStore.Video.Thumbnails.MINI_KIND);
        String base64Data = BitmapUtils.encodeToBase64(bitmap, true);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // An empty message tells the page the data is plain base64; it becomes "isGzip" only when
        // compression succeeds.
        String needGzip = "";
        if (gzip) {
            try {
                String data = base64Data;
                base64Data = Base64.encodeToString(TextBytesConverter.gzip(base64Data), Base64.NO_WRAP);
                // If the compressed encoding comes out empty, the original base64 is sent
                // uncompressed with an empty message.
                if (TextUtils.isEmpty(base64Data)) {
                    base64Data = data;
                    sendReply(callback, 0, needGzip, base64Data);
                    return;
                }
                needGzip = gzipKey;
            } catch (Exception e) {
                Logger.e("MY_TAG", e.getMessage());
            }
        }
        sendReply(callback, 0, needGzip, base64Data);
    }

    /**
     * 解析视频预览参数
     */
    private void onPreviewVideo(String json, final CallBackFunction callback) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing current value gives an empty string and nothing happens; this handler
            // never replies to the callback.
            String current = jsonObject.optString("current");
            if (!TextUtils.isEmpty(current)) {
                previewVideo(current);
            }
        } catch (Exception e) {
            ToastUtil.showToast(activity, "视频预览失败");
            e.printStackTrace();
        }
    }

    /**
     * 解析获取并上传文件
     */
    private void onUploadResource(String json, final CallBackFunction callback) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String localId = jsonObject.optString("localId");
            // This also changes the shared maxFileSize that later chooseResource calls pass on.
            maxFileSize = jsonObject.optLong("maxFileSize", defaultMaxFileSize);
            String feature = jsonObject.optString("feature", "HOME_WORK");
            if (!selectedPaths.contains(localId)) {
                sendReply(callback, -1, "文件路径错误", "");
                return;
            }
            // File.length() returns 0 for a missing file, so such a path passes the size check.
            long localFileSize = new File(localId).length();
            // The limit is shown in whole megabytes using integer division: a 1,572,864-byte limit
            // (1.5 MB) shows as 1M.
            if (localFileSize > maxFileSize) {
                sendReplyWithHint(callback, -1, String.format("选择的文件大小超过限制，最大%dM",
                        (int) (maxFileSize / (1024 * 1024))), "", true);
                return;
            }
            uploadFile(callback, localId, feature);
        } catch (JSONException e) {
            sendReply(callback, -1, e.getMessage(), "");
            e.printStackTrace();
        }
    }

    /**
     * 给javascript返回注册的所有动作
     */
    private void replyHandlerNames(final CallBackFunction callback) {
        if (null != callback) {
            // This reply is a bare JSON array of the eight names, not the code/message/data object
            // the other replies use.
            callback.onCallBack(new JSONArray(java.util.Arrays.asList(handlerNames)).toString());
        }
    }

    /**
     * 校验js api
     */
    private void onCheckJsApi(String json, final CallBackFunction callback) {
        if (activity != null) {
            // The request JSON is ignored; only the reply matters.
            activity.runOnUiThread(() -> replyHandlerNames(callback));
        }
    }

    /**
     * 页面返回事件
     */
    private void onTriggerBack(String json, final CallBackFunction callback) {
        if (activity != null) {
            // Neither back handler replies to the page; they only act on the activity.
            activity.runOnUiThread(() -> navigateBack());
        }
    }

    /**
     * 关闭页面
     */
    private void onPageBack(String json, final CallBackFunction callback) {
        if (activity != null) {
            activity.runOnUiThread(() -> refreshPage());
        }
    }

    /**
     * 保存资源
     */
    private void onSaveResource(String json, final CallBackFunction callback) {
        if (activity == null) return;
        try {
            JSONObject jsonObject = new JSONObject(json);
            final String sourceUrl = jsonObject.optString("sourceUrl");
            if (!TextUtils.isEmpty(sourceUrl)) {
                // Saving is left to PictureSaveHelper, and the page gets no reply from this
                // handler.
                fileDownloader.handleRemoteUrl(activity, sourceUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面返回事件
     */
    private void navigateBack() {
        if (activity != null) {
            // When the activity wants the page consulted, the page's answer in onCheckBackResult
            // decides whether handleBack runs.
            if (activity.isCheckBackUrl()) {
                checkBack();
            } else {
                activity.handleBack();
            }
        }
    }

    private void refreshPage() {
        if (activity != null && !activity.isFinishing()) {
            activity.goBackOrHome();
        }
    }

    /**
     * 注册相应的操作
     */
    private void registerBridgeHandlers() {
        // The handlers below are wired by index, so reordering this array changes which JavaScript
        // name calls which method.
        handlerNames = new String[]{"chooseResource", "getLocalResourceData"
                , "previewVideo", "uploadResource", "checkJsApi", "triggerBack", "pageBack", "saveResource"};
        checkBackNames = new String[]{"checkBack"};
        webView.registerHandler(handlerNames[0], (json, callback) -> onChooseResource(json, callback));
        webView.registerHandler(handlerNames[1], (json, callback) -> onGetLocalResourceData(json, callback));
        webView.registerHandler(handlerNames[2], (json, callback) -> onPreviewVideo(json, callback));
        webView.registerHandler(handlerNames[3], (json, callback) -> onUploadResource(json, callback));
        webView.registerHandler(handlerNames[4], (json, callback) -> onCheckJsApi(json, callback));
        webView.registerHandler(handlerNames[5], (json, callback) -> onTriggerBack(json, callback));
        webView.registerHandler(handlerNames[6], (json, callback) -> onPageBack(json, callback));
        webView.registerHandler(handlerNames[7], (json, callback) -> onSaveResource(json, callback));
    }

    /**
     * 视频预览
     *
     * @param url 视频地址
     */
    public void previewVideo(String url) {
        if (!TextUtils.isEmpty(url) && activity != null) {
            activity.runOnUiThread(
                    () -> openVideoExternally(url));
        }
    }

    /**
     * 外部应用打开视频
     *
     * @param url 视频地址
     */
    private void openVideoExternally(String url) {
        if (activity != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (url.startsWith("http")) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                intent.setDataAndType(Uri.parse(url), mimeType);
            } else {
                intent.setDataAndType(Uri.parse(url), "video/*");
            }
            // A device with no app for the intent shows a toast instead of crashing.
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast(activity, "视频预览失败");
                e.printStackTrace();
            }
        }
    }

    /**
     * 异步加载图片资源base64数据
     *
     * @param localId  本地文件路径
     * @param width    缩略图宽
     * @param height   缩略图高
     * @param callback 调用js回调
     */
    private void loadPhotoData(String localId, int width, int height, final boolean gzip,
                               final CallBackFunction callback) {
        // Unlike video thumbnails, photos are decoded to the width and height the page asked for.
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(localId, width, height);
        String base64Data = BitmapUtils.encodeToBase64(bitmap, true);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        String needGzip = "";
        if (gzip) {
            try {
                String data = base64Data;
                base64Data = Base64.encodeToString(TextBytesConverter.gzip(base64Data), Base64.NO_WRAP);
                if (TextUtils.isEmpty(base64Data)) {
                    base64Data = data;
                    sendReply(callback, 0, needGzip, base64Data);
                    return;
                }
                needGzip = gzipKey;
            } catch (Exception ignored) {
            }
        }
        sendReply(callback, 0, needGzip, base64Data);
    }

    /**
     * 调用js回调
     */
    public void sendReply(CallBackFunction callback, int code, String message, String data) {
        sendReplyWithHint(callback, code, message, data, false);
    }

    /**
     * 打开相册
     *
     * @param callback 资源处理完毕后回调
     */
    public void chooseMedia(CallBackFunction callback, int chooseType, int maxSelectNum,
                            long maxFileSize, double compressLevel) {
        if (activity != null && webView != null) {
            // Permissions are requested from the UI thread, since RxPermissions works through the
            // activity.
            activity.runOnUiThread(() -> requestMediaPermission(callback, maxSelectNum, compressLevel, chooseType));
        }

    }


    /**
     * 获取媒体资源之前先申请权限
     *
     * @param callback       资源处理完毕后回调
     * @param maxSelectNum   最大选择资源数量
     * @param compressLevel  压缩（默认为不压缩）
     * @param sourceTypeEnum 资源类型
     */
    private void requestMediaPermission(final CallBackFunction callback, int maxSelectNum,
                                        double compressLevel, int sourceTypeEnum) {
        if (activity != null) {
            // Returns without replying when the activity's fragment state is already saved, or
            // after release() has cleared the activity.
            if (activity.getSupportFragmentManager().isStateSaved()) return;
        } else {
            return;
        }
        // Created once and reused for every later pick.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(activity);
        }
        // The request emits a single combined Boolean for all four permissions.
        permissionDisposable = rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.INTERNET)
                .subscribe(granted -> onPermissionResult(callback, maxSelectNum, compressLevel, sourceTypeEnum, granted));
    }

    /**
     * 选择本地资源回调
     *
     * @param callback       资源处理完毕后回调
     * @param maxSelectNum   最大选择数量
     * @param compressLevel  压缩等级
     * @param sourceTypeEnum 资源类型
     * @param granted        是否授与权限
     */
    private void onPermissionResult(final CallBackFunction callback, int maxSelectNum, double compressLevel, final int sourceTypeEnum, Boolean granted) throws Exception {
        if (granted) {
            if (ProcessUtils.isMainProcess()) {
                // openGallery reads the type from the field rather than from a parameter, so it is
                // stored just before the call.
                mediaType = sourceTypeEnum;
                openGallery(callback, maxSelectNum, compressLevel);
            } else {
                selectMediaViaService(callback, sourceTypeEnum, maxSelectNum, compressLevel);
            }
        } else {
            // On denial the page gets no reply, only the toast.
            ToastUtil.showToast(activity, "请同意相关权限");
        }
    }

    /**
     * 通过主进程服务打开图片选择
     *
     * @param callback       资源处理完毕后回调
     * @param sourceTypeEnum 资源类型
     * @param maxSelectNum   最大选择数量
     * @param compressLevel  压缩等级
     */
    private void selectMediaViaService(final CallBackFunction callback, final int sourceTypeEnum, int maxSelectNum,
                                       double compressLevel) {
        if (webMainServiceHelper != null) {
            // Outside the main process the picker runs through the main-process service, and its
            // result comes back through this AIDL stub.
            webMainServiceHelper.startChoosePic(sourceTypeEnum, maxSelectNum,
                    compressLevel, new ISelectPicCallback.Stub() {
                        @Override
                        public void onPicsSelected(boolean selected, List<LocalMedia> resultList)
                                throws RemoteException {
                            // Stub callbacks arrive on a binder thread, so handling moves to the
                            // UI thread.
                            ThreadUtils.runOnUiThread(() -> {
                                if (selected) {
                                    onMediaSelected(callback, resultList);
                                } else {
                                    sendReply(callback, 0, "未选择文件", "");
                                }
                            });

                        }
                    });
        }
    }

    /**
     * 在当前进程打开相册
     *
     * @param callback      资源处理完毕后回调
     * @param maxSelectNum  最大选择数量
     * @param compressLevel 压缩等级
     */
    private void openGallery(final CallBackFunction callback, int maxSelectNum, double compressLevel) {
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(activity)
                .openGallery(mediaType)
                .imageEngine(GlideImageEngine.getInstance())
                .isEnableCrop(false)
                .isAndroidQTransform(PictureChooseUtil.INSTANCE.getANDROID_Q_TRANSFORM())
                .maxSelectNum(maxSelectNum);
        // The level is truncated to an int quality, so 80.5 becomes 80; -1 leaves compression off.
        if (compressLevel != -1) {
            pictureSelectionModel.compress(true);
            pictureSelectionModel.compressQuality((int) compressLevel);
        }
        // Video picks are limited to MP4 files.
        if (mediaType == PictureMimeType.ofVideo()) {
            pictureSelectionModel.querySpecifiedFormatSuffix(PictureMimeType.ofMP4());
        }
        pictureSelectionModel.forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                onMediaSelected(callback, result);
            }

            @Override
            public void onCancel() {
                // Cancelling is not an error: it replies with code 0 and empty data, like the
                // service path.
                sendReply(callback, 0, "未选择文件", "");
            }
        });
    }

    /**
     * 监测回退事件
     */
    public void checkBack() {
        if (webView != null) {
            // Only an answer of exactly "true" from the page keeps it open; anything else,
            // including an empty answer or a web view cleared by release(), runs handleBack.
            webView.callHandler(checkBackNames[0], "", json -> onCheckBackResult(json));
        }
    }

    /**
     * 确认回退(回调)
     *
     * @param json js返回的回退动作参数
     */
    private void onCheckBackResult(String json) {
        if (webView == null || TextUtils.isEmpty(json) || !json.equals("true")) {
            if (activity != null) {
                activity.handleBack();
            }
        }
    }

    /**
     * 上传文件
     *
     * @param callback 上传结束后处理动作
     * @param filePath 本地路径
     * @param feature  上传feature
     */
    public void uploadFile(final CallBackFunction callback, String filePath, String feature) {
        if (TextUtils.isEmpty(filePath)) {
            sendReply(callback, -1, "文件路径错误", "");
            return;
        }
        // Each upload fetches temporary credentials for its feature and then builds the OSS
        // service from them.
        Map<String, Object> map = new HashMap<>(1);
        map.put("funcPoint", feature);
        // The flow is getAssumeRole, then handleUploadToken, then initOssService, then
        // startShardUpload; a network error replies with code -1 and the error message.
        apiService.getAssumeRole(map)
                .compose(SchedulersHelper.applySchedulers())
                .subscribe(bean -> handleUploadToken(filePath, callback, bean), error -> handleUploadError(callback, error));
    }

    /**
     * 处理获取上传token响应
     */
    private void handleUploadToken(String filePath, final CallBackFunction callback, BaseResponseBean bean) throws Exception {
        // A response code of 0 means the credentials came back; any other code sends the server's
        // message to the page.
        if (bean.getCode() == 0) {
            ossService = null;
            initOssService((OSSBean) bean.getData(), filePath);
            // newFileName supplies the remote name, and the upload's outcome comes back through
            // the progress callback set in initOssService.
            ossService.startShardUpload(callback, ossService.newFileName(), filePath);
        } else {
            sendReply(callback, -1, bean.getMessage(), "");
        }
    }

    /**
     * 获取token网络错误
     */
    private void handleUploadError(CallBackFunction callback, Throwable error) throws Exception {
        sendReply(callback, -1, error.getMessage(), "");
    }

    /**
     * 初始化ossservices
     */
    public void initOssService(OSSBean ossBean, String filePath) {
        // Built only when no service is held; handleUploadToken clears it first so each upload
        // uses its own credentials.
        if (ossService == null) {
            ossService = new OssService(activity, ossBean.getAccessKeyId(),
                    ossBean.getAccessKeySecret(), ossBean.getBucket(), ossBean.getSecurityToken(),
                    ossBean.getEndpoint(), ossBean.getFolderPath(), ossBean.getDomain());
            // The client is set up before the progress callback is attached, so results from
            // startShardUpload go through sendReply.
            ossService.initOSSClient();
            ossService.setProgressCallback(new OssService.ProgressCallback() {
                @Override
                public void onFail(CallBackFunction function, String msg) {
                    // A failure sends msg as both message and data with code -1, while a success
                    // sends code 0 with msg as data.
                    sendReply(function, -1, msg, msg);
                }

                @Override
                public void onSuccess(CallBackFunction function, String msg) {
                    sendReply(function, 0, "", msg);
                }
            });
        }
    }

    /**
     * 选择资源处理
     */
    public void onMediaSelected(CallBackFunction callback, List<LocalMedia> selectList) {
        replyMediaList(callback, selectList);
    }

    /**
     * 调用js
     */
    public void replyMediaList(CallBackFunction callback, List<LocalMedia> selectList) {
        // A null or empty selection, or a null callback, sends no reply at all.
        if (selectList != null && selectList.size() > 0 && callback != null) {
            JSONObject jsonObject = new JSONObject();
            JSONArray array = new JSONArray();
            for (LocalMedia media : selectList) {
                String path;
                // Paths are chosen in this order: the Android Q transform path on Q and later,
                // then the compressed path, then path, then realPath.
                if (SdkVersionUtils.isQ() && !TextUtils.isEmpty(media.getAndroidQToPath())) {
                    path = media.getAndroidQToPath();
                } else {
                    if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
                        path = media.getCompressPath();
                    } else {
                        path = TextUtils.isEmpty(media.getPath()) ? media.getRealPath() : media.getPath();
                    }
                }
                if (path != null) {
                    // Recording the path here is what lets getLocalResourceData and uploadResource
                    // accept it later.
                    selectedPaths.add(path);
                }
                array.put(path);
            }
            try {
                // The reply carries code and data but no message field.
                jsonObject.putOpt("code", 0);
                jsonObject.putOpt("data", array);
                callback.onCallBack(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void replyCallback(CallBackFunction callback, int code, String message, String data, boolean showHint) {
        try {
            if (callback != null && activity != null) {
                JSONObject jsonObject = new JSONObject();
                // putOpt skips null values, so a null message or data is left out of the JSON.
                jsonObject.putOpt("code", code);
                jsonObject.putOpt("message", message);
                jsonObject.putOpt("data", data);
                callback.onCallBack(jsonObject.toString());
                if (showHint) {
                    ToastUtil.showToast(activity, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁时执行相关操作
     */
    public void release() {
        if (activity != null) {
            // Deletes PictureSelector's image cache for the activity before the reference is
            // dropped.
            PictureFileUtils.deleteCacheDirFile(activity, PictureMimeType.ofImage());
            activity = null;
        }
        if (fileDownloader != null) {
            fileDownloader.onDestroy();
        }
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
            permissionDisposable = null;
        }

        if (executor != null) {
            // shutdown() lets queued loads finish but refuses new ones.
            executor.shutdown();
        }
        ossService = null;
        webView = null;
    }

    /**
     * 创建视频缩略图
     *
     * @param videoPath 视频路径
     * @param width     缩略图宽度
     * @param height    缩略图高度
     * @param kind      缩略图类型
     */
    public static Bitmap createVideoThumbnail(String videoPath, int width, int height,
                                              int kind) {
        Bitmap bitmap = null;
        // 获取视频的缩略图
        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if (bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }
}
