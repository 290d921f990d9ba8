package com.cyvozo.children.parents.am.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.UserInfo;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.my.ui.UserNameActivity;
import com.cyvozo.children.parents.am.modules.user.ui.LoginActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.children.parents.am.util.UserInfoHelper;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.StandInServer;

/** A KidsApiService call through ResponseObserver, as the name editor (UserNameActivity) makes it, on its failures. */
@RunWith(RobolectricTestRunner.class)
public class ResponseObserverTest {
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
        StartTest.actAsSystem();
    }

    /** The login gate blocks further prompts until its 10 s fallback: let it run. */
    @After
    public void tearDown() {
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
        LocalServerInterceptor.readSetting();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        SignedIn.clear();
    }

    /** The child's name editor as the profile opens it, with a new name saved. */
    private static UserNameActivity rename(String newName) {
        Intent intent = new Intent().putExtra("type", 1).putExtra("name", "Lily");
        intent.setClassName(RuntimeEnvironment.getApplication(), UserNameActivity.class.getName());
        UserNameActivity rename = Robolectric.buildActivity(UserNameActivity.class, intent).setup().get();
        ((EditText) rename.findViewById(R.id.inputText)).setText(newName);
        rename.findViewById(R.id.rightText).performClick();
        HomeTest.idleUntil(() -> ShadowToast.getLatestToast() != null);
        SignedIn.idle();
        return rename;
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Expired login (code 11): the screen gets the server's message, the user is signed out, and the main screen
     * sends the user to sign in.
     */
    @Test
    public void expiredLogin_signsOutAndOpensTheLogin() {
        UserInfo user = SignedIn.as(server, 1001);
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        SignedIn.idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the home tab opened
        }
        server.store().revokeToken(user.getAccessToken());

        UserNameActivity rename = rename("Lily Wang");

        assertEquals("登录已失效，请重新登录", lastToast());
        assertFalse(rename.isFinishing());
        assertTrue(TextUtils.isEmpty(UserInfoHelper.getCurrentUser().getAccessToken()));
        assertNotNull(HomeTest.started(LoginActivity.class));
        assertEquals("Lily", server.store().userById(1001).get("name").getAsString());
    }

    /** Network failure: the fixed message, the user stays signed in and on the editor. */
    @Test
    public void networkFailure_showsTheNetworkMessage() {
        UserInfo user = SignedIn.as(server, 1001);
        System.setProperty(LocalServerInterceptor.SETTING, "http://127.0.0.1:1");
        LocalServerInterceptor.readSetting();

        UserNameActivity rename = rename("Lily Wang");

        assertEquals("网络异常,请检查网络设置", lastToast());
        assertFalse(rename.isFinishing());
        assertEquals(user.getAccessToken(), UserInfoHelper.getCurrentUser().getAccessToken());
    }
}
