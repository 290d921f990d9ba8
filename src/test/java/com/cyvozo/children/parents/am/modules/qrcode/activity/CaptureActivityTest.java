package com.cyvozo.children.parents.am.modules.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.widget.scanner.camera.ScannerCameraManager;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.StandInServer;

/**
 * M13 QR scanner: a preview frame holding a courseware QR code (drawn by zxing in the test; the camera is the
 * device's, Robolectric's stand-in, so the test hands the frame to the preview callback the scanner registered) is
 * decoded, looked up at the stand-in, and its page returned to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(LocalServerInterceptor.SETTING);
        server.stop();
    }

    @After
    public void signOut() {
        SignedIn.clear();
    }

    /** A camera frame (NV21: the luminance plane, then the chroma) showing the code in the middle. */
    private static byte[] frameWith(String text, Camera.Size size) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 0x80);
        return frame;
    }

    /** M13: courseware code → findForwardUrl → result 10001 with the courseware page for MainActivity. */
    @Test
    public void coursewareCode_returnsItsPage() throws Exception {
        SignedIn.as(server, 1001);
        // the phone is on vibrate: the scanner then only vibrates (the media player stand-in knows no beep sound)
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        SurfaceView preview = capture.findViewById(R.id.scanner_view);
        capture.surfaceCreated(preview.getHolder()); // the system's call once the preview surface exists

        Camera.Size size = ScannerCameraManager.getInstance().getPreviewSize();
        byte[] frame = frameWith("{\"type\":\"ZMG_COURSEWARE_INTERACT\",\"id\":\"cw-101\"}", size);
        ((Camera.PreviewCallback) capture.getCaptureHandler()).onPreviewFrame(frame, null);
        SignedIn.idle();

        assertTrue(server.served.contains("POST kidsGameApi/api/sweep/forward/url"));
        assertTrue(capture.isFinishing());
        assertEquals(CaptureActivity.COURSEWARE_REQUEST_CODE, shadowOf(capture).getResultCode());
        assertEquals("https://example.invalid/courseware/cw-101.html",
                shadowOf(capture).getResultIntent().getStringExtra(CaptureActivity.SCAN_RESULT_EXTRA));
    }

    /** M13 rule: a courseware code the server does not know leads to the failure page, with no result returned. */
    @Test
    public void unknownCourseware_opensFailurePage() throws Exception {
        SignedIn.as(server, 1001);
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.scanner_view)).getHolder());

        byte[] frame = frameWith("{\"type\":\"ZMG_COURSEWARE_INTERACT\",\"id\":\"cw-999\"}",
                ScannerCameraManager.getInstance().getPreviewSize());
        ((Camera.PreviewCallback) capture.getCaptureHandler()).onPreviewFrame(frame, null);
        SignedIn.idle();

        assertEquals(CaptureResultActivity.class.getName(),
                shadowOf(capture).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(capture).getResultIntent() == null);
    }

    /** M13 rule: a code holding plain text, no lesson code, leads to the failure page too. */
    @Test
    public void plainTextCode_opensFailurePage() throws Exception {
        SignedIn.as(server, 1001);
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.scanner_view)).getHolder());

        byte[] frame = frameWith("hello", ScannerCameraManager.getInstance().getPreviewSize());
        ((Camera.PreviewCallback) capture.getCaptureHandler()).onPreviewFrame(frame, null);
        SignedIn.idle();

        assertEquals(CaptureResultActivity.class.getName(),
                shadowOf(capture).getNextStartedActivity().getComponent().getClassName());
    }
}
