package com.cyvozo.children.parents.am.modules.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.lib_common.util.SpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/** S2: the privacy consent page, opened the way the splash opens it (showPrivacyDialog); W6: its agreement page. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private final AtomicInteger agreed = new AtomicInteger();
    private final AtomicInteger refused = new AtomicInteger();

    @Before
    @After
    public void noConsent() {
        SpHelper.getInstance().remove("agree_privacy");
    }

    private PrivacyActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyActivity.Companion.showPrivacyDialog(host,
                () -> { agreed.incrementAndGet(); return Unit.INSTANCE; },
                () -> { refused.incrementAndGet(); return Unit.INSTANCE; });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PrivacyActivity.class, started).setup().get();
    }

    @Test
    public void agree_storesConsentAndRunsTheAgreeStep() {
        PrivacyActivity privacy = open();
        TextView content = privacy.findViewById(R.id.content);
        assertTrue(content.getText().toString().contains(privacy.getString(R.string.user_agreement)));

        privacy.findViewById(R.id.confirmBtn).performClick();

        assertTrue(privacy.isFinishing());
        assertTrue(SpHelper.getInstance().getBoolean("agree_privacy", false));
        assertEquals(1, agreed.get());
        assertEquals(0, refused.get());
    }

    @Test
    public void refuse_closesWithoutConsent() {
        PrivacyActivity privacy = open();

        privacy.findViewById(R.id.disagree).performClick();

        assertTrue(privacy.isFinishing());
        assertFalse(SpHelper.getInstance().getBoolean("agree_privacy", false));
        assertEquals(0, agreed.get());
        assertEquals(1, refused.get());
    }

    /** W6: the agreement link opens the agreement page, which loads it with scripts off under the link's title. */
    @Test
    public void agreementLink_opensAgreementPage() {
        PrivacyActivity privacy = open();
        TextView content = privacy.findViewById(R.id.content);
        android.text.Spanned text = (android.text.Spanned) content.getText();
        int at = text.toString().indexOf(privacy.getString(R.string.user_agreement));
        android.text.style.ClickableSpan[] link = text.getSpans(at, at + 1, android.text.style.ClickableSpan.class);
        link[0].onClick(content);

        Intent started = shadowOf(privacy).getNextStartedActivity();
        assertEquals(com.cyvozo.children.parents.am.modules.webpage.ui.PrivacyWebActivity.class.getName(),
                started.getComponent().getClassName());
        android.app.Activity page = Robolectric.buildActivity(
                com.cyvozo.children.parents.am.modules.webpage.ui.PrivacyWebActivity.class, started).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.privacy_webView);
        assertEquals("https://legal.example/terms/user/", shadowOf(web).getLastLoadedUrl());
        assertFalse(web.getSettings().getJavaScriptEnabled());
        com.cyvozo.children.parents.am.widget.CommonToolBar bar = page.findViewById(R.id.toolbar);
        assertEquals("用户协议", bar.getmMiddleTextView().getText().toString());
    }
}
