package com.cyvozo.children.parents.am.widget.scanner.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The back camera of the QR scanner: shows its preview on the scanner's surface, hands preview
 * frames to a callback, switches the torch, and gives the square of the screen that is scanned.
 */
@SuppressWarnings("deprecation")
public final class ScannerCameraManager {

    private static ScannerCameraManager instance;

    private final Context context;
    private Camera camera;
    private Rect framingRect;

    private ScannerCameraManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new ScannerCameraManager(context);
        }
    }

    public static ScannerCameraManager getInstance() {
        return instance;
    }

    public static ScannerCameraManager get() {
        return instance;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No camera");
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Asks for one preview frame; false when the camera is not open. */
    public boolean requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera == null) {
            return false;
        }
        camera.setOneShotPreviewCallback(callback);
        return true;
    }

    /** The size of the preview frames, or null when the camera is not open. */
    public Camera.Size getPreviewSize() {
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }

    /** Turns the torch on or off; false when the camera is not open or has no torch. */
    public boolean setTorch(boolean on) {
        if (camera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** A centred square of three fifths of the screen width, a little above the middle. */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int side = metrics.widthPixels * 3 / 5;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 3;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }
}
