/*
 * Base for startup tasks, with defaults for thread, process, priority and enablement plus a
 * dependency gate. The constructor sizes a countdown latch to the number of dependency classes.
 * release() marks one dependency done, and waitForDependencies() blocks until release() has been
 * called once per dependency. The four volatile lifecycle flags are changed only through their
 * setters and can be read from any thread.
 */
package com.cyvozo.children.parents.task.base;

import android.content.Context;

import com.cyvozo.children.parents.am.task.TaskLauncher;
import com.cyvozo.children.parents.am.task.util.TaskExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

public abstract class BaseTask implements Task {

    /**
     * Defaults to the concrete subclass's simple class name, not "BaseTask".
     */
    protected String tag = this.getClass().getSimpleName();
    protected boolean debugMode;
    protected Context context;
    /**
     * 依赖的task数量
     */
    private CountDownLatch latch;
    /**
     * 任务是否完成状态
     */
    private volatile boolean finished;
    /**
     * 任务是否正在运行状态
     */
    private volatile boolean running;
    /**
     * 任务是否已经发送状态
     */
    private volatile boolean sent;
    /**
     * 任务是否处于等待状态
     */
    private volatile boolean waiting;

    public BaseTask() {
        // The launcher's context and debug flag are captured once, at construction time.
        context = TaskLauncher.getContext();
        debugMode = TaskLauncher.isDebugMode();
        // A null dependency list gives a count of zero, so waitForDependencies() returns at once.
        // With two dependency classes the count is 2, and two release() calls are needed.
        // getDependencies() is called twice here, so it must return the same size both times.
        latch = new CountDownLatch(getDependencies() == null ? 0 : getDependencies().size());
    }


    /**
     * Endings of the names of the other processes this task also runs in
     */
    public List<String> getProcessNames() {
        // A new empty list is returned on each call, meaning the task names no other processes.
        return new ArrayList<>();
    }

    /**
     * 是否完成
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * 是否正在运行
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * 是否发送
     */
    public boolean isSent() {
        return sent;
    }

    /**
     * 是否等待
     */
    public boolean isWaiting() {
        return waiting;
    }

    public boolean isOptional() {
        return false;
    }

    public boolean isHeavy() {
        return false;
    }

    @Override
    public boolean isMainProcessOnly() {
        return false;
    }

    @Override
    public int priority() {
        // The default of 10 lies inside the -2 to 19 range declared on Task.priority().
        return 10;
    }

    @Override
    public boolean isRunInBackground() {
        return false;
    }

    @Override
    public boolean isRunOnMainThread() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public List<Class<? extends BaseTask>> getDependencies() {
        return null;
    }

    @Override
    public Runnable getRunnable() {
        return null;
    }

    @Override
    public ExecutorService getExecutor() {
        // All tasks share the TaskExecutors pool unless a subclass returns its own executor.
        return TaskExecutors.getExecutorService();
    }

    @Override
    public void setCallback(Callback2 callBack) {
    }



    /**
     * 一个依赖的任务已完成，计数减一
     */
    public void release() {
        // Counting down once the count is already zero has no effect, so extra calls do not go
        // negative.
        latch.countDown();
    }

    public void setFinished(boolean mFinished) {
        this.finished = mFinished;
    }

    public void setRunning(boolean mIsRunning) {
        this.running = mIsRunning;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public void setWaiting(boolean mIsWaiting) {
        this.waiting = mIsWaiting;
    }

    /**
     * 等待父任务完成
     */
    public void waitForDependencies() {
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // The interrupt flag is restored and the method returns, even if some dependencies
            // have not finished.
            Thread.currentThread().interrupt();
        }
    }
}
