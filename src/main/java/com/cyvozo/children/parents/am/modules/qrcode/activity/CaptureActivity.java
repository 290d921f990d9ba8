/*
 * Runs a QR scan screen that ends either by returning text to its caller or by opening another
 * screen. The camera path starts in onResume, which opens the camera at once if the surface exists
 * or waits for surfaceCreated. initCamera then creates a CaptureHandler, and onPause quits it and
 * closes the driver. Camera text given to handleDecodeResult is cleaned, logged and routed by its
 * JSON type to a courseware URL lookup or a classroom launch. A picked image is decoded on a
 * worker thread and its raw text returned with RESULT_OK, skipping that routing.
 */
package com.cyvozo.children.parents.am.modules.qrcode.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import butterknife.BindView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.api.KidsApiService;
import com.cyvozo.children.parents.am.api.ResponseObserver;
import com.cyvozo.children.parents.am.api.body.AiLessonScanResult;
import com.cyvozo.children.parents.am.api.body.CoursewareUrlBean;
import com.cyvozo.children.parents.am.api.body.CoursewareUrlBody;
import com.cyvozo.children.parents.am.di.component.CaptureActivityComponent;
import com.cyvozo.children.parents.am.modules.qrcode.view.UriBitmapDecoder;
import com.cyvozo.children.parents.am.modules.qrcode.view.ViewfinderView;
import com.cyvozo.children.parents.am.modules.video.signal.util.GsonUtil;
import com.cyvozo.children.parents.am.widget.scanner.camera.ScannerCameraManager;
import com.cyvozo.children.parents.am.widget.scanner.decoding.BitmapLuminanceSource;
import com.cyvozo.children.parents.am.widget.scanner.decoding.CaptureHandler;
import com.cyvozo.children.parents.am.widget.scanner.decoding.InactivityTimer;
import com.cyvozo.children.parents.am.util.ClassRoomLauncher;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.DateUtils;
import com.cyvozo.lib_common.util.SchedulersHelper;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Scans QR codes from the camera or from a picked image.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * 扫描结果的Extra key
     */
    public static final String SCAN_RESULT_EXTRA = "qr_scan_result";

    //选择图片的requestCode
    private static final int PICK_IMAGE_REQUEST = 100;
    //课件的二维码requestCode
    public static final int COURSEWARE_REQUEST_CODE = 10001;

    //Frame画布
    @BindView(R.id.viewfinder_content)
    ViewfinderView viewfinderView;
    //预览图
    @BindView(R.id.scanner_view)
    SurfaceView scannerView;

    /**
     * Non-null only from a successful initCamera until onPause. getCaptureHandler returns it as
     * is, null included.
     */
    private CaptureHandler captureHandler;
    /**
     * True while the preview surface exists. It lets onResume open the camera directly and stops
     * surfaceCreated from opening it twice.
     */
    private boolean hasSurface;
    /**
     * Both fields are reset to null on every resume and are never set to anything else in this
     * class, so CaptureHandler always receives null for them.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    /**
     * Created in initData and shut down in onDestroy. Each camera decode reports activity to it.
     */
    private InactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    /**
     * Recomputed on each resume: it is false unless the ringer is in normal mode.
     */
    private boolean playBeep;
    /**
     * Set true on every resume and never cleared here, so every camera decode vibrates.
     */
    private boolean vibrate;

    /**
     * Shown while a picked image is decoded and dismissed on the main thread afterwards.
     */
    private ProgressDialog progressDialog;

    /**
     * 是否开启闪光灯
     */
    private boolean flashOn = false;

    /**
     * MediaPlayer volume runs from 0 to 1, so the beep plays at a tenth of the stream level on
     * both channels.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION_MS = 200L;

    /**
     * Package-private so CaptureActivityMembersInjector can assign it. It is filled when
     * initInjector runs.
     */
    @Inject
    KidsApiService apiService;
    private String lastScanText;
    /**
     * Holds the last bitmap decoded from a picked image. It is written on the worker thread.
     */
    private Bitmap sourceBitmap;

    /**
     * Rewinds after each play so the next start() replays the beep from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = player -> player.seekTo(0);

    /**
     * Kept so onDestroy can dispose the courseware request and stop late callbacks.
     */
    Disposable requestSubscription;

    /**
     * Escape all non printable characters in headInfo to escaped unicode. Given input is "", output is "".
     *
     * @param headInfo to be escaped.
     * @return escapedHeadInfo contains only the characters 0x20-0x7E.
     */
    private String escapeNonPrintable(String headInfo) {
        // Chars from 0x20 (space) to 0x7E (tilde) pass through unchanged. Every other char becomes
        // a backslash, the letter u and four lowercase hex digits. For example, a tab (0x09) turns
        // into six characters ending in 0009, and an accented e (0xE9) ends in 00e9. Characters
        // outside the basic plane are two Java chars, so each half is escaped separately. A null
        // input throws at length().
        StringBuilder sb = new StringBuilder();
        int strLen = headInfo.length();
        char c;
        for (int i = 0; i < strLen; i++) {
            c = headInfo.charAt(i);
            if (c > 0x1F && c < 0x7F) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Routes a click to toggleFlashlight. The view is passed on but not used there.
     */
    private View.OnClickListener flashClickListener = view -> toggleFlashlight(view);

    /**
     * 请求课件跳转地址，成功后作为扫描结果返回
     *
     * @param url         扫描到的内容
     * @param requestCode 返回时使用的resultCode
     */
    private void requestCoursewareUrl(String url, int requestCode) {
        // The posted body wraps the scan text. The requestCode argument becomes the activity's
        // result code, so callers pass RESULT_OK or COURSEWARE_REQUEST_CODE. Any failure, network
        // or otherwise, hides the loading state and opens the failure page without finishing.
        showActionLoading();
        CoursewareUrlBody coursewareUrlBody = new CoursewareUrlBody(url);
        requestSubscription = apiService.findForwardUrl(coursewareUrlBody)
                .compose(SchedulersHelper.applySchedulers())
                .subscribeWith(new ResponseObserver<CoursewareUrlBean>() {
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        hideActionLoading();
                        openFailurePage();
                    }

                    @Override
                    protected void onSuccess(CoursewareUrlBean coursewareUrlBean) throws Exception {
                        // A successful response is not enough. canForward must be true and
                        // forwardUrl non-empty; otherwise the failure page opens and nothing is
                        // returned.
                        hideActionLoading();
                        //判断是否能够打开课件
                        if (!coursewareUrlBean.getCanForward() || TextUtils.isEmpty(coursewareUrlBean.getForwardUrl())) {
                            openFailurePage();
                            return;
                        }
                        returnScanResult(requestCode, coursewareUrlBean.getForwardUrl());
                    }
                });
    }

    /**
     * Routes a click to openImagePicker.
     */
    private View.OnClickListener albumClickListener = view -> openImagePicker(view);

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Only a completed image pick is handled. A cancelled picker or any other request code
        // goes straight to the base class.
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST) {
            scanPickedImage(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void scanPickedImage(Intent data) {
        // If getData() is null, decodeQrFromUri returns null and the user sees the failure toast.
        Uri imageUri = data.getData();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在扫描...");
        // Not cancelable, so the user cannot dismiss it before the worker thread finishes.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The decode runs on a background thread so the dialog can render; handleImageResult
        // posts the outcome back to the main thread.
        new Thread(() -> handleImageResult(imageUri)).start();
    }

    @Override
    public void initData() {
        // Sets up the camera manager with the application rather than this activity.
        ScannerCameraManager.init(getApplication());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    public void initInjector() {
        // Builds the component on the application's shared component and injects apiService into
        // this activity.
        CaptureActivityComponent.builder()
                .setAppComponent(ZmChildParentsApplication.getAppComponent())
                .build().inject(this);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_scanner;
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops a late response from calling hideActionLoading or returnScanResult
        // after destruction.
        if (requestSubscription != null) {
            requestSubscription.dispose();
        }
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        // Relies on initData having run, since inactivityTimer is created there.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped before the camera driver is closed. Nulling it lets the next
        // initCamera build a fresh one.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        ScannerCameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = scannerView.getHolder();
        // If the surface survived the pause, the camera opens now. Otherwise surfaceCreated opens
        // it once the holder reports a surface.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        playBeep = true;
        // Silent and vibrate ringer modes both turn off the beep; vibration still happens.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // prepareBeep builds the player only once, so later resumes reuse it. If the first resume
        // was silent, a later resume in normal mode creates it.
        prepareBeep();
        vibrate = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a repeated callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume registers the callback again instead of opening the camera
        // on a surface that is gone.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Clears the result bitmap from the viewfinder so live scanning is drawn again.
     */
    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    /**
     * Returns null while paused or after the camera failed to open.
     */
    public Handler getCaptureHandler() {
        return captureHandler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    private void returnScanResult(int resultCode, String scanResult) {
        // The text goes under SCAN_RESULT_EXTRA, and resultCode is used as given: RESULT_OK (-1)
        // or COURSEWARE_REQUEST_CODE (10001). This lets the caller tell plain scans from
        // courseware ones.
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(SCAN_RESULT_EXTRA, scanResult);
        resultIntent.putExtras(bundle);
        setResult(resultCode, resultIntent);
        finish();
    }

    /**
     * Handle scan result
     *
     * @param result  解码结果
     * @param barcode 扫描到的图像，这里未使用
     */
    public void handleDecodeResult(Result result, Bitmap barcode) {
        // The beep and vibration happen before the text is checked, so empty or failed scans still
        // give feedback.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultString = result.getText();
        if (TextUtils.isEmpty(resultString)) {
            openFailurePage();
        } else {

            //去除BOM
            if (resultString.charAt(0) == '\uFEFF') {
                // The isEmpty check above guarantees a first char exists. Removing a leading
                // byte-order mark keeps it out of the escaping and the JSON parse.
                resultString = resultString.substring(1);
            }
            // Escaping happens before the analytics event and the parse, so both see the escaped
            // text.
            resultString = escapeNonPrintable(resultString);
            try {
                // Records the scan with the user key, a timestamp formatted by DateUtils and the
                // escaped text, before any routing.
                HashMap<String, String> params = new HashMap<>();
                params.put("userId", UserInfoHelper.getUserKey());
                params.put("time", DateUtils.formatWithGmt8(System.currentTimeMillis(), DateUtils.dotDateTimeDoubleSpaceFormat));
                params.put("result", resultString);
                AnalyticsUtils.onEventWithParams(this, "scan_zmg", params);
                // Text that is not a JSON object makes this constructor throw. The catch logs it
                // and opens the failure page.
                JSONObject jo = new JSONObject(resultString);
                Object data = jo.opt("type");
                // opt returns null for a missing key, and isEmpty treats null as empty, so JSON
                // without a type goes to the courseware lookup with RESULT_OK. A type that is not
                // a string fails the cast and lands in the catch. For example,
                // {"type":"ZMG_BACKUP_COURSEWARE_INTERACT"} requests the URL and returns with code
                // 10001.
                if (TextUtils.isEmpty((String) data)) {
                    requestCoursewareUrl(resultString, RESULT_OK);
                } else if (((String) data).equals("ZMG_COURSEWARE_INTERACT") || ((String) data).equals("ZMG_BACKUP_COURSEWARE_INTERACT")) {
                    requestCoursewareUrl(resultString, COURSEWARE_REQUEST_CODE);
                } else if (((String) data).equals("AI_AUDIO")) {
                    // AI_AUDIO skips the network lookup. The text is parsed into
                    // AiLessonScanResult, the classroom opens with its lesson uid and record id,
                    // and the scanner finishes without setting a result.
                    AiLessonScanResult aiLessonScanResult = GsonUtil.toBean(resultString, AiLessonScanResult.class);
                    ClassRoomLauncher.openClassRoom(this, aiLessonScanResult.getLessonUid(), aiLessonScanResult.getRecordId());
                    finish();
                } else {
                    // Unrecognised types are handled the same way as a missing type.
                    requestCoursewareUrl(resultString, RESULT_OK);
                }

            } catch (Exception e) {
                // JSON, cast and Gson failures all end here, and none of them finish the scanner.
                e.printStackTrace();
                openFailurePage();
            }
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // Open failures show a toast. No handler is then created, so no frames are decoded.
        try {
            // Open failures show a toast and return, so no CaptureHandler is created.
            ScannerCameraManager.getInstance().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        // Creating the handler only when absent stops a second initCamera from replacing a running
        // one. onPause nulls it so the next resume creates a new one.
        if (captureHandler == null) {
            captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    private void handleImageResult(Uri imageUri) {
        // Decoding runs on the calling background thread, and the dialog is dismissed on the
        // main thread only after it returns.
        Result result = decodeQrFromUri(imageUri);
        // UI work is posted back because the dialog and finish() belong to the main thread.
        // Picked-image text is returned raw, with no BOM stripping, escaping, analytics, beep or
        // courseware lookup.
        runOnUiThread(() -> {
            progressDialog.dismiss();

            if (result != null) {
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString(SCAN_RESULT_EXTRA, result.getText());
                resultIntent.putExtras(bundle);
                this.setResult(RESULT_OK, resultIntent);
                this.finish();
            } else {
                Toast.makeText(this, "识别失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Get QR code info from picture
     *
     * @param imageUri 图片地址
     * @return 解码结果，失败时为null
     */
    public Result decodeQrFromUri(Uri imageUri) {
        // The hints ask ZXing to read the payload as UTF8. The image is loaded through
        // UriBitmapDecoder with 500 and 500 as its size arguments, then binarised with
        // HybridBinarizer, and only QR codes are tried.
        if (imageUri == null) {
            return null;
        }
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
        sourceBitmap = UriBitmapDecoder.decodeSampledBitmap(this, imageUri, 500, 500);
        BitmapLuminanceSource source = new BitmapLuminanceSource(sourceBitmap);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            return reader.decode(bitmap, hints);
        } catch (NotFoundException | ChecksumException | FormatException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Toggle the flash light
     */
    private void toggleFlashlight(View view) {
        try {
            // The opposite of the current state is requested, and flashOn flips only when setTorch
            // reports success. For example, with flashOn false, setTorch(true) returns true and
            // flashOn becomes true. A false return shows a toast and leaves flashOn false.
            // Exceptions are logged and also leave it unchanged.
            boolean result = ScannerCameraManager.getInstance().setTorch(!flashOn);
            if (result) {
                if (flashOn) {
                    flashOn = false;
                } else {
                    flashOn = true;
                }
            } else {
                Toast.makeText(this, "暂时无法开启闪光灯", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Open Image Picker
     */
    private void openImagePicker(View view) {
        // The picked content's URI comes back to onActivityResult under PICK_IMAGE_REQUEST (100).
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    private void prepareBeep() {
        // Builds the player at most once per activity, and only when beeping is allowed at that
        // moment. Before building it, the volume keys are tied to the music stream while this
        // screen is in front.
        if (playBeep && beepPlayer == null) {
            // The beep plays on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                // prepare() is synchronous, so the player is ready to start() by the time a scan
                // decodes.
                beepPlayer.prepare();
            } catch (IOException e) {
                // A null player makes playBeepAndVibrate skip the sound while still vibrating.
                beepPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            //提示音已准备好，播放
            beepPlayer.start();
        }
        if (vibrate) {
            // The vibrate call needs the VIBRATE permission in the manifest.
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION_MS);
        }
    }

    private void openFailurePage() {
        // Hands CaptureResultActivity to the base class's go2Next. This method does not finish the
        // activity itself.
        go2Next(CaptureResultActivity.class);
    }
}
