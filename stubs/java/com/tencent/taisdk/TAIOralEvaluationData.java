// Stand-in for the Tencent TAI oral-evaluation SDK (com.tencent.taisdk, not served).
package com.tencent.taisdk;

public class TAIOralEvaluationData {
    public int seqId;
    public boolean bEnd;
    public byte[] audio;

    @Override
    public String toString() {
        return "TAIOralEvaluationData{seqId=" + seqId + ", bEnd=" + bEnd + ", audio=" + (audio == null ? 0 : audio.length) + "}";
    }
}
