/*
 * Shows or hides an activity's status and navigation bars by setting system UI flags on its
 * window's decor view.
 */
package com.cyvozo.lib_common.widgt;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class SystemUiHelper {

	/**
	 * @param uiVisible
	 *            uiVisible==true表示显示状态栏和底部菜单栏。false即相反
	 */
	public static void setSystemUiVisible(Activity activity, boolean uiVisible) {
		if (uiVisible) {
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		} else {
			int currentApiVersion = Build.VERSION.SDK_INT;
			// On API 11 and lower neither branch matches, so the bars are left unchanged.
			if (currentApiVersion > 11 && currentApiVersion < 19) {// android 3.1到4.3
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
			} else if (currentApiVersion >= 19) {// 4.4以上以及包括5.0
				// Sticky immersive mode is used from API 19, so bars swiped into view hide again
				// on their own.
				int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
				activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
			}
		}
	}

}
