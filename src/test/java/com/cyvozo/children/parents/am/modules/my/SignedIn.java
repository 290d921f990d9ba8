package com.cyvozo.children.parents.am.modules.my;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.util.LoginHelper;
import com.cyvozo.children.parents.launch.ZMTrackTask;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.track.event.ZMTrack;

import java.time.Duration;

import backend.StandInServer;
import kotlin.UninitializedPropertyAccessException;

/** Test support: a user of the stand-in signed in the way LoginActivity stores a login, and undone after. */
public final class SignedIn {
    private SignedIn() {
    }

    /** Signs in the stand-in's user (its own token) through LoginHelper, as a successful login does. */
    public static UserInfo as(StandInServer server, long userId) {
        try {
            ZMTrack.getInstance().getTrackerConfig(); // the launch task's tracker, set up once per process
        } catch (UninitializedPropertyAccessException notYet) {
            new ZMTrackTask().run();
        }
        com.google.gson.JsonObject stored = server.store().userById(userId);
        if (!stored.has("accessToken")) {
            server.store().issueToken(stored); // as the stand-in's login does
        }
        UserInfo user = new Gson().fromJson(stored, UserInfo.class);
        LoginHelper.applyUserLogin(user, ZmChildParentsApplication.Companion.getHeaderStore());
        return user;
    }

    public static void clear() {
        ZmChildParentsApplication.Companion.getHeaderStore().removeHeader("accessToken");
        for (String key : new String[]{"user_info", "user_local_login"}) {
            SpHelper.getInstance().remove(key);
        }
    }

    /** Lets the stand-in answer and the main looper deliver the answer. */
    public static void idle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
