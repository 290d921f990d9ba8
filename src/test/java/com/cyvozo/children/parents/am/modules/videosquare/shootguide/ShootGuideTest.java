package com.cyvozo.children.parents.am.modules.videosquare.shootguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.ShootGuideBean;
import com.cyvozo.children.parents.am.modules.videosquare.greatvideo.GreatVideoActivity;
import com.cyvozo.children.parents.am.modules.videosquare.shootrouter.ShootRouterFragment;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.StandInServer;

/** V8: the great videos' camera button loads the lesson's shooting guide and opens the guide screen with it. */
@RunWith(RobolectricTestRunner.class)
public class ShootGuideTest {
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

    @After
    public void clear() {
        SpHelper.getInstance().remove("sp_first_shoot_video");
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void cameraOnGreatVideos_opensLessonsGuide() throws Exception {
        Intent great = new Intent(RuntimeEnvironment.getApplication(), GreatVideoActivity.class);
        great.putExtra(GreatVideoActivity.INTENT_PARAM_LESSON_ID, 9001L);
        great.putExtra(GreatVideoActivity.INTENT_PARAM_CONTENT_ID, 71L);
        ActivityController<GreatVideoActivity> host = Robolectric.buildActivity(GreatVideoActivity.class, great).setup();
        for (int i = 0; i < 100 && !server.served.contains("POST kids/community/video/topic/square/getVideoByContent"); i++) {
            idle();
        }
        for (int i = 0; i < 10; i++) {
            idle();
        }
        host.get().findViewById(R.id.fcb_camera).performClick();
        Intent guide = null;
        for (int i = 0; i < 100 && guide == null; i++) {
            idle();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(ShootGuideActivity.class.getName())) {
                    guide = next;
                }
            }
        }
        assertNotNull(guide);
        host.pause().stop().destroy();
        assertEquals(9001L, guide.getLongExtra(ShootGuideActivity.INTENT_PARAM_BIZ_ID, 0));
        assertEquals("分数的加法",
                ((ShootGuideBean) guide.getSerializableExtra(ShootGuideActivity.INTENT_PARAM_GUIDE_BEAN)).getContentTitle());

        ShootGuideActivity a = Robolectric.buildActivity(ShootGuideActivity.class, guide).setup().get();
        idle();
        assertEquals("分数的加法", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("同分母分数相加，分母不变，分子相加", ((TextView) a.findViewById(R.id.tv_keypoint_desc)).getText().toString());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // the first-video tips show once
        assertFalse(SpHelper.getInstance().getBoolean("sp_first_shoot_video", true));
    }

    /** A lesson without a shooting guide: the server's message is shown and no guide opens. */
    @Test
    public void lessonWithoutGuide_showsMessage() throws Exception {
        ActivityController<GreatVideoActivity> host = Robolectric.buildActivity(GreatVideoActivity.class).setup();
        ShootRouterFragment.Companion.show(host.get().getSupportFragmentManager(), 4242L);
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            idle();
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("该课节没有拍摄指引", toast.getText().toString());
    }
}
