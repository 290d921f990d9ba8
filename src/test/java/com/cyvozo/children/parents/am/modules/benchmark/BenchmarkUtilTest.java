package com.cyvozo.children.parents.am.modules.benchmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvozo.children.parents.am.modules.benchmark.fragment.BmStartFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C19 device benchmark: BenchmarkUtil.startCheck with the permissions granted opens BenchmarkActivity at its start page. */
@RunWith(RobolectricTestRunner.class)
public class BenchmarkUtilTest {

    @Test
    public void grantedPermissions_openBenchmarkAtItsStartPage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BenchmarkUtil.INSTANCE.startCheck(host);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BenchmarkActivity.class.getName(), next.getComponent().getClassName());

        BenchmarkActivity bench = Robolectric.buildActivity(BenchmarkActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (Fragment f : bench.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                shown++;
                assertTrue(f instanceof BmStartFragment);
            }
        }
        assertEquals(1, shown);
        assertFalse(bench.isFinishing());
    }
}
