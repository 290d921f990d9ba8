package io.agora.rtc2.video;

import android.content.Context;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import io.agora.rtc2.internal.Logging;

public class CameraUtil {
    private static final String TAG = "CAMERA_UTIL";

    /**
     * Compute the clockwise rotation required to rotate the picture from its natural orientation
     * to the current device orientation.
     *
     * @param context A context.
     * @param cameraId The camera id retrieved through Camera.CameraInfo.
     * @return The rotation in degree.
     */
    public static int getCameraDisplayOrientation(Context context, int cameraId) {
        // Returns 90 when the context or window service is missing, or when the display is null.
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        int rotation = 0;
        int degrees = 90;   // returned when no window service is available
        WindowManager wm = null;
        if (context != null) {
            Object obj = context.getSystemService(Context.WINDOW_SERVICE);
            if (obj != null) {
                wm = (WindowManager)obj;
            }
        }

        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            if (display == null) {
                Logging.d(TAG, "display is null");
                return 90;
            }
            rotation = display.getRotation();
            switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            // An unrecognised rotation is treated as 0 degrees.
            default:
                degrees = 0;
                break;
            }
            if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Front camera: add the display rotation, then negate to undo the mirror. Example:
                // sensor 270, display 90 gives (270+90)%360=0, then (360-0)%360=0.
                degrees = (info.orientation + degrees) % 360;
                degrees = (360 - degrees) % 360;  // compensate the mirror
            } else {  // back-facing
                // Adding 360 keeps the value non-negative. Example: sensor 90, display 180 gives
                // (90-180+360)%360=270.
                degrees = (info.orientation - degrees + 360) % 360;
            }
        }

        return degrees;
    }
}
