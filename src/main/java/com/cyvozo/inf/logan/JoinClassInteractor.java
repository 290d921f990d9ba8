package com.cyvozo.inf.logan;

import java.io.File;

/**
 * Receives the log file of a requested day (a copy made for sending) and uploads it; finish() is
 * called when the upload is done.
 */
public abstract class JoinClassInteractor {

    private volatile boolean finished;

    public abstract void sendLog(File logFile);

    protected void finish() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }
}
