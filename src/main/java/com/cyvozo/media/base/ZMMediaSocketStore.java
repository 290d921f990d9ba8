/*
 * Singleton list of socket message codes. canPushStrem turns true once the lesson start code has
 * been added and stays true until onDestroy clears the list.
 */
package com.cyvozo.media.base;

import com.cyvozo.media.base.logcat.L;

import java.util.ArrayList;

public class ZMMediaSocketStore {

    private static final L.Tag TAG = new L.Tag("ZMMediaSocketStore");

    private static volatile ZMMediaSocketStore instance;
    public static final String SOCKET_LESSON_START = "lesson start";
    /**
     * Duplicates are kept; only membership is checked.
     */
    private ArrayList<String> sockets = new ArrayList<>();

    private ZMMediaSocketStore() {

        L.i(TAG, "init");

    }

    public static ZMMediaSocketStore getInstance() {
        if (instance == null) {
            synchronized (ZMMediaSocketStore.class) {
                if (instance == null) {
                    instance = new ZMMediaSocketStore();
                }
            }
        }
        return instance;
    }

    public void add(String code) {

        sockets.add(code);
    }

    public boolean canPushStrem() {
        return sockets.contains(SOCKET_LESSON_START);
    }

    public void onDestroy() {
        sockets.clear();
    }
}
