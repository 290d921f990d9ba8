package com.cyvozo.lib_common.util;

public final class MemoryUtils {

    private MemoryUtils() {
    }

    /** Bytes the VM may still allocate: max heap less what is in use. */
    public static long getFreeMemory() {
        Runtime rt = Runtime.getRuntime();
        return rt.maxMemory() - (rt.totalMemory() - rt.freeMemory());
    }
}
