/*
 * Single-method callback that a task can accept through setCallback.
 */
package com.cyvozo.children.parents.task.base;

public interface Callback2 {
    void call();
}
