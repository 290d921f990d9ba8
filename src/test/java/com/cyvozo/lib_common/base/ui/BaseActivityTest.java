package com.cyvozo.lib_common.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvozo.lib_common.R;
import com.cyvozo.lib_common.widgt.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The base screen starts pages the way NavigationMode says, and its message dialog answers clicks.
 * (Only created: onResume reaches Umeng's MobclickAgent, whose jar fails bytecode verification here.)
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class PageActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public int attachLayoutRes() {
            return R.layout.lib_custom_dialog;
        }

        @Override
        public void initData() {
        }
    }

    public static class NextActivity extends Activity {
    }

    @Test
    public void go2NextCarriesTheBundleOnceAndJustFinishCloses() {
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class).create().start();
        PageActivity page = controller.get();
        Bundle extras = new Bundle();
        extras.putString("lessonId", "42");

        page.go2Next(NextActivity.class, NavigationMode.JUST_FINISH.setBundle(extras));

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(NextActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("42", started.getStringExtra("lessonId"));
        assertTrue(page.isFinishing());
        // the shared constant no longer holds the bundle for the next navigation
        assertNull(NavigationMode.JUST_FINISH.getBundle());
    }

    @Test
    public void dialogConfirmRunsListenerAndCloses() {
        PageActivity page = Robolectric.buildActivity(PageActivity.class).create().start().get();
        final boolean[] confirmed = new boolean[1];
        CustomDialog dialog = new CustomDialog(page, "确定要删除该地址吗？", null, "确定", "取消");
        dialog.setBtnPositiveListener(v -> confirmed[0] = true);
        dialog.show();
        assertEquals("确定要删除该地址吗？", ((TextView) dialog.findViewById(R.id.customDialogTitle)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.customDialogContent).getVisibility());

        dialog.findViewById(R.id.confirmBtn).performClick();

        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
