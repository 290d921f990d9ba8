package com.cyvozo.children.parents.aidl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's own resources (aapt output) load under Robolectric and its theme applies to a window. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void appThemeAndStringsLoad() {
        assertEquals("家长端", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        activity.setTheme(R.style.AppTheme);
        android.util.TypedValue value = new android.util.TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        assertEquals(0xFFFF8A00, value.data);
    }
}
