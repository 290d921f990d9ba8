package com.cyvozo.children.parents.am.modules.classchoose.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.ClassBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.welcome.StartTest;
import com.cyvozo.lib_common.net.LocalServerInterceptor;
import com.cyvozo.lib_common.widgt.CustomDialog;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;

/** K2 the Maths classes open to user 1001: Saturday 10:00 (901, seats left) and Sunday 15:00 (902, full). */
@RunWith(RobolectricTestRunner.class)
public class ClassFilterTest {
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
        LocalServerInterceptor.readSetting();
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(RuntimeEnvironment.getApplication()));
        StartTest.actAsSystem();
        HomeTest.signIn();
    }

    @After
    public void tearDown() {
        HomeTest.signOut();
    }

    /** The filter as ClassCenterActivity.showBanner opens it for the Maths banner, once its classes are shown. */
    private static ClassFilterActivity openForMaths() {
        ClassCenterBean.UnSelectedBannersBean maths = new ClassCenterBean.UnSelectedBannersBean();
        maths.setSubjectCode("MATH");
        maths.setTitle("Maths");
        maths.setIsFrom(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassFilterActivity.class);
        intent.putExtra("unSelectedBean", maths);
        ClassFilterActivity page = Robolectric.buildActivity(ClassFilterActivity.class, intent).setup().get();
        HomeTest.idleUntil(() -> page.classFilterAdapter.getData().size() == 2);
        return page;
    }

    /** Picks the class in that row and confirms it in the dialog. */
    private static void pickAndConfirm(ClassFilterActivity page, int row) {
        RecyclerView list = page.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        page.classFilterConfirm.performClick();
        CustomDialog confirm = (CustomDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(com.cyvozo.lib_common.R.id.confirmBtn).performClick();
    }

    /** K2: the subject's classes; picking one and confirming chooses it and opens the success page, which shows it. */
    @Test
    public void classFilter_choosesThePickedClass() {
        ClassFilterActivity page = openForMaths();
        assertEquals("二年级数学周六上午班", page.classFilterAdapter.getData().get(0).getTitle());

        pickAndConfirm(page, 0);
        HomeTest.idleUntil(() -> server.store().section("smallClassChoices").has("1001"));
        Intent success = HomeTest.started(ClassFilterSuccessActivity.class);
        assertEquals(901, ((ClassBean) success.getSerializableExtra("classBean")).getClassId());
        assertEquals(2, success.getIntExtra("isFrom", 0));
        assertEquals(901, server.store().section("smallClassChoices").getAsJsonObject("1001").get("MATH").getAsInt());

        // the success page shows the chosen class; its button leads back to the class centre it came from
        ClassFilterSuccessActivity successPage = Robolectric.buildActivity(ClassFilterSuccessActivity.class, success).setup().get();
        assertEquals("二年级数学周六上午班", ((TextView) successPage.findViewById(R.id.classTitle)).getText().toString());
        successPage.findViewById(R.id.finishBtn).performClick();
        HomeTest.started(ClassCenterActivity.class);
    }

    /** K2 rule: a full class is refused with the server's words, and nothing is chosen. */
    @Test
    public void classFilter_refusesAFullClass() {
        ClassFilterActivity page = openForMaths();
        pickAndConfirm(page, 1);
        HomeTest.idleUntil(() -> server.served.contains("POST kids/studying/api/selectClass/small/select")
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog() != null
                && "该班级已满员，请选择其他班级".equals(String.valueOf(((CustomDialog) ShadowDialog.getLatestDialog()).getTitle())));

        assertEquals("该班级已满员，请选择其他班级", ((CustomDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        assertEquals(0, server.store().section("smallClassChoices").getAsJsonObject("1001").size());
    }
}
