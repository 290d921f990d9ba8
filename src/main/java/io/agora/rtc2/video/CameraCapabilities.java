/*
 * Holds a camera's supported sizes, formats and frame rates; each list stays null until assigned.
 */
package io.agora.rtc2.video;

import java.util.List;

public class CameraCapabilities {
    public List<android.hardware.Camera.Size> supportedSizes = null;
    public List<Integer> supportedFormats = null;
    public List<Integer> supportedFrameRates = null;
}
