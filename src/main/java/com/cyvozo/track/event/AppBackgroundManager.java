package com.cyvozo.track.event;

/**
 * Counts started activities: the app goes to the foreground when the first one starts and to the
 * background when the last one stops, and the listener hears each switch.
 */
public class AppBackgroundManager {
    private static final AppBackgroundManager INSTANCE = new AppBackgroundManager();

    private int startedCount;
    private IAppStateChangeListener listener;

    public static AppBackgroundManager getInstance() {
        return INSTANCE;
    }

    public void setAppStateListener(IAppStateChangeListener listener) {
        this.listener = listener;
    }

    public synchronized void onActivityStarted(String activityName) {
        startedCount++;
        if (startedCount == 1 && listener != null) {
            listener.onAppStateChanged(true);
        }
    }

    public synchronized void onActivityStopped() {
        if (startedCount == 0) {
            return;
        }
        startedCount--;
        if (startedCount == 0 && listener != null) {
            listener.onAppStateChanged(false);
        }
    }

    public interface IAppStateChangeListener {
        void onAppStateChanged(boolean isForeground);
    }
}
