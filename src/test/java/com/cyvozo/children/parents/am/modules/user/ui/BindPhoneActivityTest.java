package com.cyvozo.children.parents.am.modules.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.main.ui.FreeCourseActivity;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.children.parents.am.wxapi.WXEntryActivity;
import com.cyvozo.children.parents.am.wxapi.WXEntryActivityTest;
import com.cyvozo.children.parents.launch.ZMTrackTask;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;
import com.cyvozo.track.event.ZMTrack;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import backend.StandInServer;
import kotlin.UninitializedPropertyAccessException;

/** A3 from the login judge: a WeChat account without phone is bound on BindPhoneActivity, whose broadcast signs in. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(LocalServerInterceptor.SETTING);
        server.stop();
    }

    @Before
    public void setUp() {
        try {
            ZMTrack.getInstance().getTrackerConfig();
        } catch (UninitializedPropertyAccessException notYet) {
            new ZMTrackTask().run();
        }
        StartTest.actAsSystem();
    }

    @After
    public void signOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // the login gate's 10 s fallback
        SignedIn.clear();
        for (String key : new String[]{"sp_accounts_logined", "sp_has_logon_key", "sp_token_refresh_date"}) {
            SpHelper.getInstance().remove(key);
        }
    }

    /** The system's part: after the bind page closes, this activity is on top of the task again. */
    private static void onTop(MainActivity main) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = main.getComponentName();
        ActivityManager am = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /**
     * A3: the login judge waits in the main page (a login-only tab); WeChat answers for an account without phone →
     * BindPhoneActivity → the code sent to the phone binds it → "broadcast_bind_success" → the judge signs in.
     */
    @Test
    public void unboundWeChatAtLoginJudge_bindPageBroadcastSignsIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.ti_lesson).performClick();
        SignedIn.idle();
        Robolectric.buildActivity(WXEntryActivity.class, WXEntryActivityTest.wechatAnswer("wx-code-new")).setup();
        SignedIn.idle();

        Intent bindIntent = HomeTest.started(BindPhoneActivity.class);
        assertEquals("o-new", bindIntent.getStringExtra("openId"));
        assertEquals("u-new", bindIntent.getStringExtra("unionId"));
        BindPhoneActivity bindPage = Robolectric.buildActivity(BindPhoneActivity.class, bindIntent).setup().get();
        View page = bindPage.getSupportFragmentManager().findFragmentByTag("bindPhone").getView();
        ((EditText) page.findViewById(R.id.et_mobile)).setText("13900000078");
        page.findViewById(R.id.privacy_check).performClick();
        page.findViewById(R.id.bind_button).performClick();
        SignedIn.idle();

        String code = server.store().section("smsCodes").get("13900000078").getAsString();
        Fragment input = bindPage.getSupportFragmentManager().findFragmentByTag("bindPhone")
                .getChildFragmentManager().getFragments().get(0);
        ViewGroup boxes = input.getView().findViewById(R.id.login_verifyCode_input);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        onTop(main);
        input.getView().findViewById(R.id.login_button).performClick();
        SignedIn.idle();

        assertTrue(bindPage.isFinishing());
        long userId = server.store().userByAccount("13900000078").get("userId").getAsLong();
        assertEquals(userId, server.store().section("wechatBindings").get("u-new").getAsLong());
        assertEquals(userId, UserInfoHelper.getCurrentUser().getUserId());
        assertEquals("13900000078", UserInfoHelper.getCurrentUser().getAccount());
        HomeTest.started(FreeCourseActivity.class); // a new account has no booking: the free course is offered
    }
}
