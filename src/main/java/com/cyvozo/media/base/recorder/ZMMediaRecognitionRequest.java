package com.cyvozo.media.base.recorder;

/**
 * What to evaluate: the core type (ZMMEDIA_RECONITION_CORETYPE_*) and the reference text.
 */
public class ZMMediaRecognitionRequest {
    public String coreType;
    public String refText;

    public ZMMediaRecognitionRequest() {
    }

    public ZMMediaRecognitionRequest(String coreType, String refText) {
        this.coreType = coreType;
        this.refText = refText;
    }
}
