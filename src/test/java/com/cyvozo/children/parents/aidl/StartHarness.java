package com.cyvozo.children.parents.aidl;

import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvozo.children.parents.am.modules.welcome.PrivacyActivity;
import com.cyvozo.children.parents.am.modules.welcome.SplashActivity;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.crypto.RsaUtils;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.AccountHandlers;
import backend.StandInServer;

/**
 * The README's start command (scripts/start.sh, -Dstart.harness=true): starts the stand-in server (its address and
 * RSA key are the settings kids.server.url and cyvozo.server.publicKey),
 * lets Robolectric create the Application, starts the launcher activity and follows each activity it
 * starts, writing each screen's visible texts to target/start-screens.txt. It runs twice: the first
 * run (privacy screen, "agree"), then a start with the consent stored.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHarness {

    @Test
    public void start() throws IOException {
        assumeTrue(Boolean.getBoolean("start.harness"));
        StandInServer server = StandInServer.startDefault();
        StringBuilder out = new StringBuilder("stand-in server: " + server.baseUrl() + "\n");
        try {
            System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
            System.setProperty(RsaUtils.PUBLIC_KEY_PROPERTY, AccountHandlers.publicKey()); // the stand-in opens sealed paths
            LocalServerInterceptor.readSetting();
            out.append("\n# first start\n");
            follow(out);
            out.append("\n# next start (consent stored)\n");
            follow(out);
        } finally {
            server.stop();
            Files.write(Paths.get("target/start-screens.txt"), out.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void follow(StringBuilder out) {
        StartTest.actAsSystem();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        for (int step = 0; step < 8 && intent != null; step++) {
            if (intent.getComponent() == null) {
                out.append("-> ").append(intent.toUri(0)).append(" (outside the app)\n");
                return;
            }
            Activity activity;
            try {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(cls, intent).setup().get();
            } catch (ReflectiveOperationException | RuntimeException e) {
                out.append("!! ").append(intent.getComponent().getShortClassName()).append(" did not start: ").append(e).append('\n');
                return;
            }
            out.append("== ").append(activity.getClass().getSimpleName()).append('\n');
            idle(1100);
            printTexts(activity.getWindow().getDecorView(), out);
            if (activity instanceof PrivacyActivity) {
                out.append("   (taps \"").append(((TextView) activity.findViewById(R.id.confirmBtn)).getText()).append("\")\n");
                activity.findViewById(R.id.confirmBtn).performClick();
            }
            idle(3600);
            if (activity instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    out.append("   [").append(f.getClass().getSimpleName()).append("]\n");
                }
            }
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void printTexts(View root, StringBuilder out) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String t : texts) {
            out.append("   ").append(t).append('\n');
        }
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                texts.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), texts);
            }
        }
    }
}
