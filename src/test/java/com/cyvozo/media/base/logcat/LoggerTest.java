package com.cyvozo.media.base.logcat;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/** The one Logger the classroom code imports hands every call to the registered adapters. */
public class LoggerTest {

    private final List<String> lines = new ArrayList<>();

    @After
    public void clear() {
        Logger.clearLogAdapters();
    }

    @Test
    public void callsReachAdaptersWithLevelAndTag() {
        Logger.addLogAdapter(new LogAdapter() {
            @Override
            public void log(int priority, String tag, String message) {
                lines.add(priority + "/" + tag + ": " + message);
            }

            @Override
            public void updateLogFolder() {
                lines.add("folder");
            }
        });
        Logger.info("CountDownTimer--onFinish:");
        Logger.d("ClassTop", "getNetStatus:1");
        Logger.error(null);
        Logger.updateLogFolder();
        assertEquals(Log.INFO + "/" + L.DEFAULT_TAG + ": CountDownTimer--onFinish:", lines.get(0));
        assertEquals(Log.DEBUG + "/ClassTop: getNetStatus:1", lines.get(1));
        assertEquals(Log.ERROR + "/" + L.DEFAULT_TAG + ": null", lines.get(2));
        assertEquals("folder", lines.get(3));
    }
}
