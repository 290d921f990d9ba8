package com.cyvozo.children.parents.am.modules.videosquare.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.children.parents.am.modules.videosquare.danmaku.DanmakuDialog;
import com.cyvozo.children.parents.am.modules.videosquare.list.VideoSquareListActivity;
import com.cyvozo.children.parents.am.util.DeepLinkRouter;
import com.cyvozo.children.parents.am.widget.dialog.DeleteListDialog;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.StandInServer;

/** V3: the short-video player, opened with the intent a short-video link builds, for a signed-in parent. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoPlayerTest {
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
    public void signIn() {
        SignedIn.as(server, 1001);
    }

    @After
    public void clear() {
        SignedIn.clear();
        for (String key : new String[]{"sp_has_show_video_list_guide", "sp_danmaku_on", "sp_danmaku_guide"}) {
            SpHelper.getInstance().remove(key);
        }
    }

    private static ShortVideoPlayerActivity openPlayer(long topicId) throws InterruptedException {
        return openPlayer(topicId, false);
    }

    /** canDelete: opened from the parent's own list, whose "delete" flag the player gets. */
    private static ShortVideoPlayerActivity openPlayer(long topicId, boolean canDelete) throws InterruptedException {
        ActivityController<VideoSquareListActivity> hostController = Robolectric.buildActivity(VideoSquareListActivity.class).setup();
        DeepLinkRouter.route(hostController.get(), "zmkp://shortVideoDetail?topicId=" + topicId, "", null);
        Intent player = null;
        for (int i = 0; i < 100 && player == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null
                        && next.getComponent().getClassName().equals(ShortVideoPlayerActivity.class.getName())) {
                    player = next;
                }
            }
        }
        assertNotNull(player);
        hostController.pause().stop().destroy(); // the link's host steps aside for the player
        player.putExtra(ShortVideoPlayerActivity.INTENT_EXTRA_DELETE, canDelete);
        return Robolectric.buildActivity(ShortVideoPlayerActivity.class, player).setup().get();
    }

    private static JsonObject video(long id) {
        for (JsonElement e : server.store().list("squareVideos")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int bulletsBy(long topicId, long userId, String content) {
        int n = 0;
        for (JsonElement e : server.store().list("bulletScreens")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("topicId").getAsLong() == topicId && b.get("userId").getAsLong() == userId
                    && b.get("content").getAsString().equals(content)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void like_bulletComment_share() throws Exception {
        ShortVideoPlayerActivity a = openPlayer(502);

        // like: the heart is selected and the count is the server's
        a.binding.imgFavor.performClick();
        SignedIn.idle();
        assertTrue(a.binding.imgFavor.isSelected());
        assertEquals("31", a.binding.txtFavorCount.getText().toString());
        assertTrue(video(502).getAsJsonArray("likedBy").toString().contains("1001"));

        // bullet switch: reads 弹幕开 while bullet comments play, 弹幕关 once switched off in the sheet (which closes)
        assertTrue(a.binding.ivDanmaku.isSelected());
        a.binding.ivDanmaku.performClick();
        SignedIn.idle();
        ((DanmakuDialog) a.getSupportFragmentManager().findFragmentByTag("DanmakuDialog")).getDialog().findViewById(R.id.toggle_danmaku).performClick();
        SignedIn.idle();
        assertFalse(a.binding.ivDanmaku.isSelected());

        // bullet comment: the dialog lists the server's phrases; the chosen one is sent for this video
        a.binding.ivDanmaku.performClick();
        SignedIn.idle();
        DanmakuDialog dialog = (DanmakuDialog) a.getSupportFragmentManager().findFragmentByTag("DanmakuDialog");
        assertNotNull(dialog);
        View content = dialog.getDialog().getWindow().getDecorView();
        content.findViewById(R.id.toggle_danmaku).performClick(); // switched on again in the sheet: 弹幕开
        SignedIn.idle();
        assertTrue(a.binding.ivDanmaku.isSelected());
        RecyclerView phrases = content.findViewById(R.id.recycler_danmaku);
        phrases.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        phrases.layout(0, 0, 1080, 800);
        assertEquals(3, phrases.getAdapter().getItemCount());
        phrases.getChildAt(0).findViewById(R.id.item_danmaku).performClick();
        content.findViewById(R.id.danmaku_send).performClick();
        SignedIn.idle();
        assertEquals(1, bulletsBy(502, 1001, "讲得真清楚"));

        // share to WeChat: the share is counted and the first share of this video earns points
        a.binding.tvShareCount.performClick();
        SignedIn.idle();
        VideoShareDialog share = (VideoShareDialog) a.getSupportFragmentManager().findFragmentByTag("videoShareDialog");
        assertNotNull(share);
        share.getDialog().findViewById(com.cyvozo.children.parents.am.R.id.share_wechat).performClick();
        SignedIn.idle();
        assertEquals("1", a.binding.tvShareCount.getText().toString());
        assertEquals(125, server.store().userById(1001).get("rainbowPoint").getAsInt());
    }

    /** Sending without choosing a phrase sends nothing: the dialog hands on no text and the player drops it. */
    @Test
    public void sendWithoutPhrase_sendsNothing() throws Exception {
        ShortVideoPlayerActivity a = openPlayer(502);
        a.binding.ivDanmaku.performClick();
        SignedIn.idle();
        DanmakuDialog dialog = (DanmakuDialog) a.getSupportFragmentManager().findFragmentByTag("DanmakuDialog");
        dialog.getDialog().findViewById(R.id.danmaku_send).performClick();
        SignedIn.idle();
        assertTrue(!server.served.contains("POST kids/community/video/bullet_screen/send"));
    }

    /** "更多" → "删除视频" → confirm, as the parent deletes a video. */
    private static void deleteThroughMenu(ShortVideoPlayerActivity a) {
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_player_more).getVisibility());
        a.findViewById(R.id.tv_player_more).performClick();
        SignedIn.idle();
        DeleteListDialog menu = (DeleteListDialog) a.getSupportFragmentManager().findFragmentByTag(DeleteListDialog.TAG);
        RecyclerView items = menu.getDialog().findViewById(com.airclass.children.parents.am.R.id.recyclerView);
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 800);
        items.getChildAt(0).performClick();
        SignedIn.idle();
        ShadowDialog.getLatestDialog().findViewById(org.cocos2d.demo.R.id.confirmBtn).performClick();
    }

    /** V3: the owner deletes their video through the menu: it leaves the server and the player closes. */
    @Test
    public void ownerDeletesVideo_playerCloses() throws Exception {
        ShortVideoPlayerActivity a = openPlayer(501, true);
        deleteThroughMenu(a);
        SignedIn.idle();
        assertTrue(video(501) == null);
        assertTrue(a.isFinishing());
    }

    /** Deleting another parent's video is refused by the server; the player stays open and the video stays. */
    @Test
    public void othersVideo_deleteRefused() throws Exception {
        ShortVideoPlayerActivity a = openPlayer(502, true);
        deleteThroughMenu(a);
        SignedIn.idle();
        assertNotNull(video(502));
        assertTrue(!a.isFinishing());
    }

    /** V3: a video opened from a link, not from the parent's own list, offers no delete menu. */
    @Test
    public void linkOpened_noDeleteMenu() throws Exception {
        assertEquals(View.GONE, openPlayer(502).findViewById(R.id.tv_player_more).getVisibility());
    }

    /** V3: the player shows the video's title, its like and share counts, and draws its bullet comments. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsTitleCountsAndBulletComments() throws Exception {
        ShortVideoPlayerActivity a = openPlayer(502);
        assertEquals("古诗朗读", a.binding.txtVideoTitle.getText().toString());
        assertEquals("30", a.binding.txtFavorCount.getText().toString());
        assertEquals("0", a.binding.tvShareCount.getText().toString());
        int lit = 0;
        for (int i = 0; i < 40 && lit == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            View view = a.binding.danmakuView;
            Bitmap frame = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(frame));
            for (int x = 0; x < frame.getWidth(); x += 2) {
                for (int y = 0; y < frame.getHeight(); y += 2) {
                    lit += frame.getPixel(x, y) != 0 ? 1 : 0;
                }
            }
        }
        assertTrue(lit > 0); // "读得真好听" scrolls across
    }
}
