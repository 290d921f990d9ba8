// Stand-in for the Tencent TAI oral-evaluation SDK (com.tencent.taisdk, not served).
package com.tencent.taisdk;

public class TAIError {
    public static final int OK = 0;
    public static final int ERROR_PARAM = 1;
    public static final int ERROR_NETWORK = 2;
    public static final int ERROR_RECORDING = 3;

    public int code;
    public String desc;
    public String requestId;

    public TAIError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "TAIError{code=" + code + ", desc=" + desc + "}";
    }
}
