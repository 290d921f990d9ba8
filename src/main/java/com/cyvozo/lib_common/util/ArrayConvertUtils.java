package com.cyvozo.lib_common.util;

/**
 * Boxing of primitive arrays and a null-safe equality, for CircularArrayUtils.
 */
public final class ArrayConvertUtils {

    private ArrayConvertUtils() {
    }

    public static Integer[] toIntegerArray(int[] source) {
        Integer[] out = new Integer[source.length];
        for (int i = 0; i < source.length; i++) {
            out[i] = source[i];
        }
        return out;
    }

    public static Long[] toLongArray(long[] source) {
        Long[] out = new Long[source.length];
        for (int i = 0; i < source.length; i++) {
            out[i] = source[i];
        }
        return out;
    }

    /** True when both are null or a equals b. */
    public static boolean isEquals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
