/*
 * onDestroy defaults to an empty body, so implementers override it only when they need teardown.
 */
package com.cyvozo.lib_common.base.mvp;

public interface Destroyable {

    default void onDestroy() {
    }

}
