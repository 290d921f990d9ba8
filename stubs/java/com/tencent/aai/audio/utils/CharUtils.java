// Stand-in for the Tencent AAI speech SDK (com.tencent.aai, vendor only, not served).
package com.tencent.aai.audio.utils;

public final class CharUtils {
    private CharUtils() {
    }

    /**
     * The first {@code length} bytes as little-endian 16-bit samples; null when the input is null.
     */
    public static short[] byteArray2ShortArray(byte[] data, int length) {
        if (data == null) {
            return null;
        }
        int n = Math.min(length, data.length) / 2;
        short[] out = new short[n];
        for (int i = 0; i < n; i++) {
            out[i] = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
        }
        return out;
    }
}
