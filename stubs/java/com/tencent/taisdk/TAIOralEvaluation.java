// Stand-in for the Tencent TAI oral-evaluation SDK (com.tencent.taisdk, not served). The scoring is a
// cloud service that cannot be reached here: parameters are checked as the SDK does, a started
// "recording" can be stopped, and every evaluation ends in a network error reported to the listener.
package com.tencent.taisdk;

import android.os.Handler;
import android.os.Looper;

public class TAIOralEvaluation {
    private final Handler main = new Handler(Looper.getMainLooper());
    private TAIOralEvaluationListener listener;
    private TAIRecorderParam recorderParam = new TAIRecorderParam();
    private volatile boolean recording;
    private int seqId;

    public void setListener(TAIOralEvaluationListener listener) {
        this.listener = listener;
    }

    public void setRecorderParam(TAIRecorderParam param) {
        if (param != null) {
            recorderParam = param;
        }
    }

    public boolean isRecording() {
        return recording;
    }

    private static TAIError check(TAIOralEvaluationParam param) {
        if (param == null || param.context == null || param.sessionId == null || param.appId == null
                || param.secretId == null || param.secretKey == null) {
            return new TAIError(TAIError.ERROR_PARAM, "invalid param");
        }
        return new TAIError(TAIError.OK, "");
    }

    public void startRecordAndEvaluation(TAIOralEvaluationParam param, final TAIOralEvaluationCallback callback) {
        final TAIError error = check(param);
        if (error.code == TAIError.OK) {
            if (recording) {
                error.code = TAIError.ERROR_RECORDING;
                error.desc = "already recording";
            } else {
                recording = true;
                seqId = 0;
            }
        }
        main.post(() -> {
            if (callback != null) {
                callback.onResult(error);
            }
        });
    }

    public void stopRecordAndEvaluation(final TAIOralEvaluationCallback callback) {
        final boolean was = recording;
        recording = false;
        main.post(() -> {
            if (callback != null) {
                callback.onResult(new TAIError(was ? TAIError.OK : TAIError.ERROR_RECORDING, was ? "" : "not recording"));
            }
            if (was && listener != null) {
                listener.onEndOfSpeech();
                TAIOralEvaluationData data = new TAIOralEvaluationData();
                data.seqId = ++seqId;
                data.bEnd = true;
                data.audio = new byte[0];
                listener.onEvaluationData(data, null, unreachable());
            }
        });
    }

    public void oralEvaluation(TAIOralEvaluationParam param, final TAIOralEvaluationData data, final TAIOralEvaluationCallback callback) {
        final TAIError error = check(param);
        if (error.code == TAIError.OK && (data == null || data.audio == null)) {
            error.code = TAIError.ERROR_PARAM;
            error.desc = "no audio";
        }
        main.post(() -> {
            if (callback != null) {
                callback.onResult(error);
            }
            if (error.code == TAIError.OK && listener != null) {
                listener.onEvaluationData(data, null, unreachable());
            }
        });
    }

    private static TAIError unreachable() {
        return new TAIError(TAIError.ERROR_NETWORK, "evaluation service not reachable");
    }
}
