package com.cyvozo.children.parents.am.modules.webpage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.cyvozo.children.parents.aidl.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.am.modules.classchoose.ui.ClassFilterActivity;
import com.cyvozo.children.parents.am.modules.main.ui.HomeTest;
import com.cyvozo.children.parents.am.modules.my.ui.FeedbackActivity;
import com.cyvozo.children.parents.am.service.WebMainService;
import com.cyvozo.children.parents.am.widget.dialog.PreschoolTestGuideDialog;
import com.cyvozo.lib_common.widgt.CustomDialog;
import com.cyvozo.track.event.ZMTrack;
import com.cyvozo.track.event.ZMTrackConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * W3 the preschool evaluation page's "jsToAndroid" calls (WebPagePresenter2's bridge to PreschoolEvaluationBridge):
 * the test centre opens the evaluation in the web page; the page's script drives the title bar, the answer card, the
 * submit question, the class choice and the guide. Pages don't render under Robolectric, so the test makes the calls.
 */
@RunWith(RobolectricTestRunner.class)
public class PreschoolEvaluationPageTest {

    /** Opens the evaluation as TestCenterActivity.showPreTest does, bound to the main-process service. */
    private static WebPageActivity openEvaluation() {
        Application app = RuntimeEnvironment.getApplication();
        ZMTrack.getInstance().registerConfig(new ZMTrackConfig().with(app));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebMainService.class),
                Robolectric.setupService(WebMainService.class).onBind(new Intent(app, WebMainService.class)));
        Intent intent = new Intent(app, WebPageActivity.class)
                .putExtra("linkUrl", "https://example.invalid/h5/pretest.html").putExtra("in_page", 10)
                .putExtra("in_page_select_class", 1);
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return page;
    }

    private static void js(WebPageActivity page, String method, Class<?>[] types, Object... args) throws Exception {
        WebPageJsCallsTest.js(page, method, types, args);
    }

    private static String lastJs(WebPageActivity page) {
        return WebPageJsCallsTest.web(page).getLastLoadedUrl();
    }

    /** W3 beginTestPreschoolEvaluation, testFinish: once the test has begun, back asks first; when finished, back leaves. */
    @Test
    public void begunTest_asksBeforeLeaving_untilFinished() throws Exception {
        WebPageActivity page = openEvaluation();

        js(page, "beginTestPreschoolEvaluation", new Class<?>[0]);
        page.getToolbar().getmLeftTextView().performClick();
        CustomDialog ask = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("你当前测试还未完成，确认退出吗？", ask.getTitle().toString());
        assertFalse(page.isFinishing());
        ask.dismiss();

        js(page, "testFinish", new Class<?>[]{boolean.class}, true);
        page.getToolbar().getmLeftTextView().performClick();
        assertTrue(page.isFinishing());
    }

    /** W3 showAnswerSheetPreschoolEvaluation: the title bar offers the answer card; opening it tells the page. */
    @Test
    public void answerSheet_isOfferedAndOpened() throws Exception {
        WebPageActivity page = openEvaluation();

        js(page, "showAnswerSheetPreschoolEvaluation", new Class<?>[0]);
        assertEquals("答题卡", page.getToolbar().getmRightTextView().getText().toString());

        page.getToolbar().getmRightTextView().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("javascript:toggleAnswerSheetPreschoolEvaluation(true)", lastJs(page));
        assertEquals(" 答题卡", page.getToolbar().getmLeftTextView().getText().toString());
        assertEquals("", page.getToolbar().getmRightTextView().getText().toString());
    }

    /** W3 confirmSubmitPreschoolEvaluation: the submit question counts the open questions; confirming submits. */
    @Test
    public void confirmSubmit_asksWithTheCount_andSubmits() throws Exception {
        WebPageActivity page = openEvaluation();

        js(page, "confirmSubmitPreschoolEvaluation", new Class<?>[]{String.class},
                "{\"subjectsList\":[true,false,true],\"doneNumber\":2}");
        CustomDialog ask = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("还有1道题未完成哦，确认提交测 评吗？", ask.getTitle().toString());

        ask.findViewById(com.cyvozo.lib_common.R.id.confirmBtn).performClick();
        assertEquals("javascript:submitPreschoolEvaluation()", lastJs(page));
        assertFalse(ask.isShowing());
    }

    /**
     * W3 selectClassPreschoolEvaluation: a paid course opens the class filter for it (marked as coming from the
     * test centre); rule: an unpaid one is not let through and offers the teacher instead.
     */
    @Test
    public void selectClass_paidOpensClassFilter_unpaidOffersTeacher() throws Exception {
        WebPageActivity page = openEvaluation();

        js(page, "selectClassPreschoolEvaluation", new Class<?>[]{String.class},
                "{\"courseCode\":\"MATH\",\"title\":\"数学启蒙\",\"pay\":true}");
        Intent filter = HomeTest.started(ClassFilterActivity.class);
        ClassCenterBean.UnSelectedBannersBean course =
                (ClassCenterBean.UnSelectedBannersBean) filter.getSerializableExtra("unSelectedBean");
        assertEquals("MATH", course.getSubjectCode());
        assertEquals("【数学启蒙】选班", course.getTitle());
        assertEquals(1, course.getIsFrom());

        js(page, "selectClassPreschoolEvaluation", new Class<?>[]{String.class},
                "{\"courseCode\":\"MATH\",\"title\":\"数学启蒙\",\"pay\":false}");
        CustomDialog offer = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("您尚未购买任何课时包，暂不能选班，请联系你的专属老师进行咨询", offer.getTitle().toString());
        offer.findViewById(com.cyvozo.lib_common.R.id.confirmBtn).performClick();
        HomeTest.started(FeedbackActivity.class);
    }

    /** W3 showGuideAnimationPreschoolEvaluation: the guide shows; a tap closes it and tells the page. */
    @Test
    public void guide_showsAndClosesOnTap() throws Exception {
        WebPageActivity page = openEvaluation();

        js(page, "showGuideAnimationPreschoolEvaluation", new Class<?>[0]);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof PreschoolTestGuideDialog);
        assertTrue(guide.isShowing());

        ((android.view.ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals("javascript:closeGuideAnimationPreschoolEvaluation()", lastJs(page));
        assertFalse(guide.isShowing());
    }
}
