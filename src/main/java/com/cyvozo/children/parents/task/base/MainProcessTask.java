/*
 * Startup task that reports it must run only in the main process.
 */
package com.cyvozo.children.parents.task.base;

public abstract class MainProcessTask extends BaseTask {

    @Override
    public boolean isMainProcessOnly() {
        return true;
    }
}
