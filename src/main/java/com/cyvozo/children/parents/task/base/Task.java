/*
 * Contract for a startup task: its work, its dependency classes, thread and process placement,
 * executor, enablement and a priority limited to the range -2 to 19.
 */
package com.cyvozo.children.parents.task.base;

import androidx.annotation.IntRange;

import java.util.List;
import java.util.concurrent.Executor;

public interface Task {

    void run();

    List<Class<? extends BaseTask>> getDependencies();

    boolean isRunOnMainThread();

    boolean isRunInBackground();

    boolean isEnabled();

    boolean isMainProcessOnly();

    Executor getExecutor();

    Runnable getRunnable();

    @IntRange(from = -2, to = 19)
    int priority();

    void setCallback(Callback2 callBack);
}
