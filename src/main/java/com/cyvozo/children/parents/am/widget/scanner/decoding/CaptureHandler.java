package com.cyvozo.children.parents.am.widget.scanner.decoding;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.cyvozo.children.parents.am.modules.qrcode.activity.CaptureActivity;
import com.cyvozo.children.parents.am.widget.scanner.camera.ScannerCameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Decodes the camera's preview frames one after another until one holds a code of the given
 * formats (QR codes when none are given); the result goes to the scanner screen.
 */
@SuppressWarnings("deprecation")
public final class CaptureHandler extends Handler implements Camera.PreviewCallback {

    private final CaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        Vector<BarcodeFormat> formats = decodeFormats;
        if (formats == null || formats.isEmpty()) {
            formats = new Vector<>();
            formats.add(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        ScannerCameraManager.getInstance().requestPreviewFrame(this);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!running) {
            return;
        }
        Camera.Size size = ScannerCameraManager.getInstance().getPreviewSize();
        Result result = null;
        if (size != null && data != null) {
            try {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                        0, 0, size.width, size.height, false);
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException | IllegalArgumentException e) {
                // No code in this frame: ask for the next one.
            } finally {
                reader.reset();
            }
        }
        if (result != null) {
            running = false;
            activity.handleDecodeResult(result, null);
        } else {
            ScannerCameraManager.getInstance().requestPreviewFrame(this);
        }
    }

    /** Stops decoding; frames that still arrive are dropped. */
    public void quit() {
        running = false;
        removeCallbacksAndMessages(null);
    }
}
