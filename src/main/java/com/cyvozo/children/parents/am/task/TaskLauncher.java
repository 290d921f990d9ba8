package com.cyvozo.children.parents.am.task;

import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.cyvozo.children.parents.task.base.BaseTask;
import com.cyvozo.children.parents.task.util.ProcessUtils2;
import com.cyvozo.children.parents.task.util.TaskLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the launch tasks of the Application: each enabled task of this process, after the tasks
 * it depends on (getDependencies), on the main thread (isRunOnMainThread) or on its executor at
 * its priority. {@link #await()} waits for the tasks that are not isRunInBackground.
 * <p>
 * A task runs in the main process, or also in the processes whose names end with one of its
 * getProcessNames() ("pkg:web" for ":web"), unless it isMainProcessOnly.
 */
public class TaskLauncher {
    private static Context context;
    private static boolean debugMode;
    private static final long WAIT_MILLIS = 10_000L;

    private final List<BaseTask> tasks = new ArrayList<>();
    private CountDownLatch awaited;

    /** Sets the context and debug flag that every task takes when it is built; call before building tasks. */
    public static void init(Context ctx, boolean debug) {
        context = ctx.getApplicationContext();
        debugMode = debug;
        TaskLog.setDebug(debug);
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public TaskLauncher addTask(BaseTask task) {
        tasks.add(task);
        return this;
    }

    /** Whether the task runs in this process. */
    private static boolean runsHere(BaseTask task, String processName, boolean mainProcess) {
        if (!task.isEnabled()) {
            return false;
        }
        if (mainProcess) {
            return true;
        }
        if (task.isMainProcessOnly() || processName == null) {
            return false;
        }
        for (String name : task.getProcessNames()) {
            if (processName.endsWith(name)) {
                return true;
            }
        }
        return false;
    }

    /** Orders the tasks so that each comes after the tasks it depends on (a cycle is left in added order). */
    private static List<BaseTask> sort(List<BaseTask> in) {
        Map<Class<?>, BaseTask> byClass = new HashMap<>();
        for (BaseTask t : in) {
            byClass.put(t.getClass(), t);
        }
        List<BaseTask> out = new ArrayList<>();
        Set<BaseTask> done = new HashSet<>();
        Set<BaseTask> visiting = new HashSet<>();
        for (BaseTask t : in) {
            visit(t, byClass, out, done, visiting);
        }
        return out;
    }

    private static void visit(BaseTask t, Map<Class<?>, BaseTask> byClass, List<BaseTask> out, Set<BaseTask> done, Set<BaseTask> visiting) {
        if (done.contains(t) || !visiting.add(t)) {
            return;
        }
        List<Class<? extends BaseTask>> deps = t.getDependencies();
        if (deps != null) {
            for (Class<? extends BaseTask> d : deps) {
                BaseTask dep = byClass.get(d);
                if (dep != null) {
                    visit(dep, byClass, out, done, visiting);
                }
            }
        }
        visiting.remove(t);
        done.add(t);
        out.add(t);
    }

    /** Starts the tasks; main-thread tasks run on the calling thread, in dependency order. */
    public TaskLauncher start() {
        String processName = ProcessUtils2.getProcessName(context);
        boolean mainProcess = ProcessUtils2.isMainProcess(context);
        List<BaseTask> run = new ArrayList<>();
        for (BaseTask t : sort(tasks)) {
            if (runsHere(t, processName, mainProcess)) {
                run.add(t);
            }
        }
        // dependents of each task class; a dependency that is not started here counts as done
        Map<Class<?>, List<BaseTask>> dependents = new HashMap<>();
        Set<Class<?>> started = new HashSet<>();
        for (BaseTask t : run) {
            started.add(t.getClass());
        }
        int awaitedCount = 0;
        for (BaseTask t : run) {
            List<Class<? extends BaseTask>> deps = t.getDependencies();
            if (deps != null) {
                for (Class<? extends BaseTask> d : deps) {
                    if (started.contains(d)) {
                        List<BaseTask> list = dependents.get(d);
                        if (list == null) {
                            list = new ArrayList<>();
                            dependents.put(d, list);
                        }
                        list.add(t);
                    } else {
                        t.release();
                    }
                }
            }
            if (!t.isRunInBackground() && !t.isRunOnMainThread()) {
                awaitedCount++;
            }
        }
        awaited = new CountDownLatch(awaitedCount);
        List<BaseTask> onMain = new ArrayList<>();
        for (BaseTask t : run) {
            if (t.isRunOnMainThread()) {
                onMain.add(t);
            } else {
                t.setSent(true);
                t.getExecutor().execute(() -> {
                    try {
                        Process.setThreadPriority(t.priority());
                    } catch (RuntimeException ignored) {
                        // a priority this process may not take: keep the pool's
                    }
                    execute(t, dependents);
                });
            }
        }
        for (BaseTask t : onMain) {
            t.setSent(true);
            execute(t, dependents);
        }
        return this;
    }

    private void execute(BaseTask t, Map<Class<?>, List<BaseTask>> dependents) {
        t.setWaiting(true);
        t.waitForDependencies();
        t.setWaiting(false);
        t.setRunning(true);
        long begin = System.currentTimeMillis();
        try {
            t.run();
            Runnable tail = t.getRunnable();
            if (tail != null) {
                tail.run();
            }
        } catch (Throwable e) {
            // a failed task does not stop the start; its dependents still run
            TaskLog.log(t.getClass().getSimpleName() + " failed: " + e);
        } finally {
            t.setRunning(false);
            t.setFinished(true);
            TaskLog.log(t.getClass().getSimpleName() + " finished in " + (System.currentTimeMillis() - begin) + " ms"
                    + (Looper.myLooper() == Looper.getMainLooper() ? " (main thread)" : ""));
            List<BaseTask> list = dependents.get(t.getClass());
            if (list != null) {
                for (BaseTask d : list) {
                    d.release();
                }
            }
            if (!t.isRunInBackground() && !t.isRunOnMainThread()) {
                awaited.countDown();
            }
        }
    }

    /** Waits (at most 10 s) for the started tasks that are not isRunInBackground. */
    public void await() {
        if (awaited == null) {
            return;
        }
        try {
            awaited.await(WAIT_MILLIS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
