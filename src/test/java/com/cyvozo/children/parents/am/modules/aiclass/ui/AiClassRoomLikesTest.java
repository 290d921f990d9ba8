package com.cyvozo.children.parents.am.modules.aiclass.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.util.SpHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StandInServer;

/** I10 likes in the AI classroom (a class of its own: entering the classroom changes the stand-in's store). */
@RunWith(RobolectricTestRunner.class)
public class AiClassRoomLikesTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startDefault();
        System.setProperty(LocalServerInterceptor.SETTING, server.baseUrl());
        AiClassRoomTest.server = server;
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(LocalServerInterceptor.SETTING);
        server.stop();
    }

    @After
    public void signOut() {
        SignedIn.clear();
        SpHelper.getInstance().remove("GRAY_X5_INFO_CONFIG");
    }

    /** The text on the energy-fruit badge of a seat in the classroom's student list. */
    private static String seatFruit(AiClassRoomActivity room, int seat) {
        RecyclerView seats = room.mediaFragment.requireView().findViewById(com.airclass.children.parents.am.R.id.recyclerView);
        seats.measure(0, 0);
        seats.layout(0, 0, 400, 1920);
        RecyclerView.ViewHolder holder = seats.findViewHolderForAdapterPosition(seat);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.energyFruitIcon)).getText().toString();
    }

    /**
     * I10 likes: on entering, the classroom asks what one like is worth (oneAction2Fruit, strategy MAKE_UP_LESSON);
     * when the teacher's side gives the child a like ("give good", its stars so far), the child's seat shows those
     * stars times that worth.
     */
    @Test
    public void teachersLike_showsTheStarsTimesALikesWorth_onTheChildsSeat() throws Exception {
        AiClassRoomEnergyTest.downloaderReady();
        Intent next = AiClassRoomTest.enterLiveLesson();
        AiClassRoomActivity room = Robolectric.buildActivity(AiClassRoomActivity.class, next).setup().get();
        AiClassRoomTest.waitFor(() -> server.signal.clients("ai-9201-1002").size() == 1
                && server.served.contains("POST kidsStuApi/partner/api/op/oneAction2Fruit"));
        AiClassRoomTest.waitFor(() -> room.mediaFragment != null && "0".equals(seatFruit(room, 0)));
        assertEquals("0", seatFruit(room, 0));

        JsonObject like = new JsonObject();
        like.addProperty("userId", "1002");
        like.addProperty("stars", 4);
        like.addProperty("giveGoods", 1);
        server.signal.emit("ai-9201-1002", "give good", like);
        AiClassRoomTest.waitFor(() -> "12".equals(seatFruit(room, 0)));

        assertEquals("12", seatFruit(room, 0));
    }
}
