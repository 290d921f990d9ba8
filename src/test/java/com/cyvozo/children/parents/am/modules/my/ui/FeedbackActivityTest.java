package com.cyvozo.children.parents.am.modules.my.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.my.SignedIn;
import com.cyvozo.lib_common.net.LocalServerInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.StandInServer;

/** M12 help and feedback: the user's advisor, the free number and the questions; a question opens its answer. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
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
    public void signOut() {
        SignedIn.clear();
    }

    @Test
    public void showsAdvisorAndQuestions_questionOpensAnswer() {
        SignedIn.as(server, 1001);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        SignedIn.idle();

        assertEquals("Wang老师", ((TextView) feedback.findViewById(R.id.textViewTeacher)).getText().toString());
        assertEquals("免费电话：400-000-0000", ((TextView) feedback.findViewById(R.id.textViewFreeMobile)).getText().toString());
        RecyclerView questions = feedback.findViewById(com.airclass.children.parents.am.R.id.recyclerView);
        questions.measure(0, 0);
        questions.layout(0, 0, 1000, 2000);
        questions.getChildAt(0).performClick();

        Intent answer = shadowOf(feedback).getNextStartedActivity();
        assertEquals(SolutionActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("在首页点进入教室。", answer.getStringExtra("answer"));
    }

    @Test
    public void suggestions_openProblemFeedback() {
        SignedIn.as(server, 1001);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.clSuggestions).performClick();
        assertEquals(ProblemFeedbackActivity.class.getName(),
                shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
    }
}
