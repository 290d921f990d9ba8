// Stand-in for the Tencent TAI oral-evaluation SDK (com.tencent.taisdk, not served).
package com.tencent.taisdk;

public interface TAIOralEvaluationCallback {
    void onResult(TAIError error);
}
