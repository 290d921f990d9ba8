package com.cyvozo.lib_common.util;

/**
 * 循环数组Util
 */
public class CircularArrayUtils {
    /**
     * 获取循环数组中某个数据的前一个。
     *
     * @param sourceArray  数据源数组。
     * @param source       数据源。
     * @param defaultValue 默认值（数据源数组的长度为 0 和循环数组末尾数据的默认值）。
     */
    public static int previousInt(int[] sourceArray, int source, int defaultValue, boolean circle) {
        // The primitive variants throw on an empty array, while the generic previous and next
        // return defaultValue for a null or empty array.
        if (sourceArray.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        // Values are boxed and matched with ArrayConvertUtils.isEquals. The first match wins, so a
        // duplicate resolves to its first occurrence.
        return previous(ArrayConvertUtils.toIntegerArray(sourceArray), source, defaultValue, circle);
    }

    /**
     * 获取循环数组中某个数据的前一个。
     *
     * @param sourceArray  数据源数组。
     * @param source       数据源。
     * @param defaultValue 默认值（数据源数组的长度为 0 和循环数组末尾数据的默认值）。
     */
    public static long previousLong(long[] sourceArray, long source, long defaultValue, boolean circle) {
        if (sourceArray.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return previous(ArrayConvertUtils.toLongArray(sourceArray), source, defaultValue, circle);
    }

    /**
     * 获取循环数组中某个数据的前一个。
     *
     * @param sourceArray  数据源数组。
     * @param source       数据源。
     * @param defaultValue 默认值（数据源数组的长度为 0 和循环数组末尾数据的默认值）。
     * @param circle       If true, the first data of source array's previous value is last data.
     */
    public static <V> V previous(V[] sourceArray, V source, V defaultValue, boolean circle) {
        if (isEmpty(sourceArray)) {
            return defaultValue;
        }

        int index = -1;
        for (int i = 0; i < sourceArray.length; i++) {
            if (ArrayConvertUtils.isEquals(source, sourceArray[i])) {
                index = i;
                break;
            }
        }

        // A source not found in the array yields defaultValue.
        if (index == -1) {
            return defaultValue;
        }

        // For example, {1,2,3} with source 1 gives 3 when circle is true, and defaultValue
        // otherwise.
        if (index == 0) {
            if (circle) {
                return sourceArray[sourceArray.length - 1];
            } else {
                return defaultValue;
            }
        } else {
            return sourceArray[index - 1];
        }
    }

    /**
     * 获取循环数组中某个数据的前一个。
     *
     * @param sourceArray 数据源数组。
     * @param source      数据源。
     */
    public static <V> V previousOrFirst(V[] sourceArray, V source, boolean circle) {
        // The default is null, so this returns null, not the first element, when source is missing
        // or sits at the start without circle.
        return previous(sourceArray, source, null, circle);
    }

    /**
     * 获取循环数组中的某个数据的后一个。
     *
     * @param sourceArray  数据源数组。
     * @param source       数据源。
     * @param defaultValue 默认值（数据源数组的长度为 0 和循环数组末尾数据的默认值）。
     */
    public static int nextInt(int[] sourceArray, int source, int defaultValue, boolean circle) {
        if (sourceArray.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return next(ArrayConvertUtils.toIntegerArray(sourceArray), source, defaultValue, circle);
    }

    /**
     * 获取循环数组中的某个数据的后一个。
     *
     * @param sourceArray  数据源数组。
     * @param source       数据源。
     * @param defaultValue 默认值（数据源数组的长度为 0 和循环数组末尾数据的默认值）。
     */
    public static long nextLong(long[] sourceArray, long source, long defaultValue, boolean circle) {
        if (sourceArray.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return next(ArrayConvertUtils.toLongArray(sourceArray), source, defaultValue, circle);
    }

    /**
     * 获取循环数组中的某个数据的后一个。
     *
     * @param sourceArray  数据源数组。
     * @param source       数据源。
     * @param defaultValue 默认值（数据源数组的长度为 0 和循环数组末尾数据的默认值）。
     * @param circle       If true, the last data of source array's next value is first data.
     */
    public static <V> V next(V[] sourceArray, V source, V defaultValue, boolean circle) {
        if (isEmpty(sourceArray)) {
            return defaultValue;
        }

        int index = -1;
        for (int i = 0; i < sourceArray.length; i++) {
            if (ArrayConvertUtils.isEquals(source, sourceArray[i])) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            return defaultValue;
        }

        // For example, {1,2,3} with source 3 gives 1 when circle is true, and defaultValue
        // otherwise.
        if (index == sourceArray.length - 1) {
            if (circle) {
                return sourceArray[0];
            } else {
                return defaultValue;
            }
        } else {
            return sourceArray[index + 1];
        }
    }

    /**
     * 获取循环数组中的某个数据的后一个。
     *
     * @param sourceArray 数据源数组。
     * @param source      数据源。
     */
    public static <V> V nextOrFirst(V[] sourceArray, V source, boolean circle) {
        // The default is null, so this returns null, not the first element, when source is missing
        // or sits at the end without circle.
        return next(sourceArray, source, null, circle);
    }

    public static <V> boolean isEmpty(V[] sourceArray) {
        return sourceArray == null || sourceArray.length == 0;
    }
}
