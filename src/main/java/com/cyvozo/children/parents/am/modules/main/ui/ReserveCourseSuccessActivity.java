/*
 * A screen whose two actions lead back to MainActivity. The back key and the reserveBtn click both
 * post a HomeRefreshEvent on the event bus and then call go2Next with JUST_FINISH toward
 * MainActivity. The button also logs an analytics event before doing so.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import android.view.KeyEvent;

import butterknife.OnClick;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.event.HomeRefreshEvent;
import com.cyvozo.lib_common.base.ui.BaseActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.EventBusUtils;

public class ReserveCourseSuccessActivity extends BaseActivity {
  @Override
  public int attachLayoutRes() {
    return R.layout.activity_reserve_course_success;
  }

  @Override
  public void initData() {

  }

  @Override
  public void initViews() {

  }

  // Asks the home page to refresh, then goes back to it.
  private void returnHomeAndRefresh() {
    // The event is posted before navigation starts, so it is already on the bus when this activity
    // finishes.
    EventBusUtils.post(new HomeRefreshEvent(true));
    go2Next(MainActivity.class, NavigationMode.JUST_FINISH);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key runs the home-refresh step but is still passed to super afterwards, so the
    // default back handling also runs.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      returnHomeAndRefresh();
    }
    return super.onKeyDown(keyCode, event);
  }

  @OnClick(R.id.reserveBtn)
  public void onViewClicked() {
    AnalyticsUtils.onEvent(this, "yuyue_chenggong_wancheng");

    returnHomeAndRefresh();
  }
}
