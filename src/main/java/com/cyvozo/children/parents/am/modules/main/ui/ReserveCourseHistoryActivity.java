/*
 * Shows a list of course reservation history. initInjector builds a Dagger component on the
 * application component, which fills the adapter and the presenter. initViews then attaches that
 * adapter to the recycler view and asks the presenter to load the history. showData, the view
 * callback, replaces the adapter's contents with whatever list it receives.
 */
package com.cyvozo.children.parents.am.modules.main.ui;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airclass.children.parents.am.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.adapter.ReserveCourseHistoryAdapter;
import com.cyvozo.children.parents.aidl.api.bean.ReserveCourseHistoryBean;
import com.cyvozo.children.parents.am.di.component.ReserveCourseHistoryComponent;
import com.cyvozo.children.parents.am.modules.main.contract.ReserveHistoryContract;
import com.cyvozo.children.parents.am.home.presenter.ReserveHistoryPresenter;
import com.cyvozo.children.parents.am.util.RecyclerViewHelper;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;

import java.util.List;

import javax.inject.Inject;

public class ReserveCourseHistoryActivity
    extends BaseMvpActivity<ReserveHistoryContract.ReserveHistoryView, ReserveHistoryPresenter>
    implements ReserveHistoryContract.ReserveHistoryView {
  @BindView(org.cocos2d.demo.R.id.toolbar)
  CommonToolBar toolbar;
  @Inject
  ReserveCourseHistoryAdapter adapter;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @Override
  public int attachLayoutRes() {
    return com.cyvozo.children.parents.aidl.R.layout.activity_reserve_course_history;
  }

  @Override
  public void initInjector() {
    // The component needs the app-wide component as its parent, and build followed by inject sets
    // the @Inject adapter and the presenter on this instance.
    ReserveCourseHistoryComponent.builder()
        .appComponent(ZmChildParentsApplication.getAppComponent())
        .build()
        .inject(this);
  }

  @Override
  public void initData() {

  }

  @Override
  public void initViews() {
    toolbar.setDivider(0);
    // The adapter must already be injected here, so initInjector has to have run before initViews,
    // or a null adapter is passed to the helper.
    RecyclerViewHelper.setupRecyclerView(this, recyclerView, true, adapter);
    presenter.loadReserveHistory();
  }

  @Override
  public void initListener() {

  }

  @Override
  public void showData(List<ReserveCourseHistoryBean> data) {
    adapter.setNewData(data);
  }
}
