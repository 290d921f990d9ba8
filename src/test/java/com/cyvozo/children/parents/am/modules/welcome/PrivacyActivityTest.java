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

/** S2: the privacy consent page, opened the way the splash opens it (showPrivacyDialog). */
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
}
