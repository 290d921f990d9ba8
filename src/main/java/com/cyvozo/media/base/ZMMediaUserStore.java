/*
 * Singleton registry of the users currently in the RTC session, backed by a Vector. Adding skips
 * users whose uid already matches one in the list, and getUsers hands out a copy. Users can be
 * removed by user equality, by mobile or by uid.
 */
package com.cyvozo.media.base;

import android.text.TextUtils;

import com.cyvozo.media.base.logcat.L;
import com.cyvozo.media.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * 用于维护参与rtc的用户的管理类
 */
public class ZMMediaUserStore {

    private static final L.Tag TAG = new L.Tag("ZMMediaUserStore");

    private static volatile ZMMediaUserStore instance;

    /**
     * Vector synchronizes each single call such as add, remove and contains, but not a
     * contains-then-add pair or an iteration.
     */
    private Vector<ZMMediaUser> userList = new Vector<>();

    public static ZMMediaUserStore getInstance() {
        if (instance == null) {
            synchronized (ZMMediaUserStore.class) {
                if (instance == null) {
                    instance = new ZMMediaUserStore();
                }
            }
        }
        return instance;
    }

    private ZMMediaUserStore() {
        L.i(TAG, "init...");
    }

    public void addUser(ZMMediaUser user) {
        if (user == null) {
            L.e(TAG, "addUser user is null");
            return;
        }
        // contains uses ZMMediaUser.equals, so a second user with the same uid is ignored even if
        // its other fields differ.
        if (userList.contains(user)) {
            return;
        }
        userList.add(user);
        L.i(TAG, "addUser user=" + user.toString());
    }

    public void clearUsers() {
        L.i(TAG, "clearUsers...");
        userList.clear();
    }

    public ArrayList<ZMMediaUser> getUsers() {
        // Returns a copy so callers can iterate over or change the result without affecting the
        // store.
        ArrayList<ZMMediaUser> users = new ArrayList<>();
        users.addAll(userList);
        return users;
    }

    public void removeUser(ZMMediaUser user) {
        if (user == null) {
            L.e(TAG, "removeUser user is null");
            return;
        }
        L.i(TAG, "removeUser user=" + user.toString());
        // Removes only the first entry whose uid equals this user's.
        userList.remove(user);
    }

    public void removeUserByMobile(String mobile) {
        L.i(TAG, "removeUserByMobile mobile=" + mobile);
        if (StringUtils.isNull(mobile)) {
            return;
        }
        // Iterator removal drops every matching entry, not just the first; null entries are
        // skipped.
        Iterator<ZMMediaUser> iterator = userList.iterator();
        while (iterator.hasNext()) {
            ZMMediaUser user = iterator.next();
            if (user == null) {
                continue;
            }
            if (TextUtils.equals(mobile, user.getMobile())) {
                L.i(TAG, "removeUserByMobile user " + user);
                iterator.remove();
            }
        }
    }

    public void removeUserByUid(String uid) {
        L.i(TAG, "removeUserByUid uid=" + uid);
        if (StringUtils.isNull(uid)) {
            return;
        }
        // Same scan as removeUserByMobile, matching on uid instead.
        Iterator<ZMMediaUser> iterator = userList.iterator();
        while (iterator.hasNext()) {
            ZMMediaUser user = iterator.next();
            if (user == null) {
                continue;
            }
            if (TextUtils.equals(uid, user.getUid())) {
                L.i(TAG, "removeUserByMobile user " + user);
                iterator.remove();
            }
        }
    }
}
