package com.cyvozo.media.base;

/**
 * Release switch of the media SDK: in release mode debug-only checks stay quiet.
 */
public final class Dog {
    private static volatile boolean release = true;

    private Dog() {
    }

    public static void setRelease(boolean isRelease) {
        release = isRelease;
    }

    public static boolean isRelease() {
        return release;
    }
}
