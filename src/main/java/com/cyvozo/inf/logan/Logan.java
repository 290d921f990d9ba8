package com.cyvozo.inf.logan;

import com.cyvozo.track.event.ZMLogan;
import com.cyvozo.track.event.logan.ZMSendLogRunnable;

/**
 * The log store's entry for the tracker: init opens the store with a LoganConfig and hands it to ZMLogan, which
 * flushes it and asks it for a day's log; that log goes to ZMSendLogRunnable for upload.
 */
public final class Logan implements ZMLogan.Handler {
    private final LoganCore core;

    private Logan(LoganCore core) {
        this.core = core;
    }

    public static void init(LoganConfig config) {
        ZMLogan.setHandler(new Logan(LoganCore.getInstance(config)));
    }

    @Override
    public void flush() {
        core.flush();
    }

    @Override
    public void send(String date, int bizId) {
        core.sendLogByDate(date, 1, new ZMSendLogRunnable(date, bizId, "logan", 1, null));
    }
}
