/*
 * attach accepts a Destroyable and does nothing with it.
 */
package com.cyvozo.lib_common.base.mvp;

/**
 * 目前不做任何处理。
 */
public final class DestroyHelper {

    public static void attach(Destroyable destroyable) {
    }
}
