/*
 * Shows a parent's class center: a header with a title and remarks, the classes already chosen,
 * and banners for subjects still open, all rebuilt into one vertical container. On start or on a
 * new intent, a non-empty subjectCode extra switches to a single-subject check through the
 * presenter, with pull-to-refresh turned off. Otherwise the full class center is loaded. The
 * presenter calls back into view methods such as showClassCenter, showSubjectSelected, showPreTest
 * and showBanner, and the activity turns each into rebuilt rows, a dialog, or navigation to the
 * filter or web page screens. The back key and the toolbar back button both open the main screen.
 */
package com.cyvozo.children.parents.am.modules.classchoose.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.aidl.api.bean.ClassBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassCenterBean;
import com.cyvozo.children.parents.aidl.api.bean.ClassCheckBean;
import com.cyvozo.children.parents.am.di.component.ClassCenterComponentImpl;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.webpage.ui.WebPageActivity;
import com.cyvozo.children.parents.am.o.e.contract.ClassCenterContract;
import com.cyvozo.children.parents.am.o.e.presenter.ClassCenterPresenterImpl;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.children.parents.am.widget.refreshlayout.CommonRefreshLayout;
import com.cyvozo.lib_common.base.ui.BaseMvpLceActivity;
import com.cyvozo.lib_common.base.ui.NavigationMode;
import com.cyvozo.lib_common.util.AnalyticsUtils;
import com.cyvozo.lib_common.util.DensityUtils;
import com.cyvozo.lib_common.util.ListUtils;
import com.cyvozo.lib_common.widgt.CustomDialog;

/**
 * The loading/content/error base uses a CommonRefreshLayout as its content view and
 * ClassCenterBean as its data. ClassCenterActivity_ViewBinding fills the annotated fields below.
 */
public class ClassCenterActivity extends BaseMvpLceActivity<CommonRefreshLayout, ClassCenterBean, ClassCenterContract.ClassCenterView, ClassCenterPresenterImpl>
        implements ClassCenterContract.ClassCenterView {

    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar toolbar;
    @BindView(R.id.parentName)
    TextView parentName;
    @BindView(R.id.noticeToParent)
    TextView noticeToParent;
    @BindView(com.airclass.children.parents.am.R.id.topLayout)
    ConstraintLayout topLayout;
    @BindView(R.id.subjectContent)
    LinearLayout content;
    @BindView(org.cocos2d.demo.R.id.contentView)
    CommonRefreshLayout refreshLayout;

    /**
     * Converted from dp once per instance. largePadding pads the hint text on three sides.
     * smallPadding sets the hint's bottom padding and the side margins of each unselected banner
     * row.
     */
    private int largePadding = DensityUtils.dpToPx(16.0F);
    private int smallPadding = DensityUtils.dpToPx(6.0F);
    /**
     * Built on first use by showPreTest and reused after that. Both click handlers dismiss this
     * same instance.
     */
    private CustomDialog notCheckedDialog;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_class_center;
    }


    @Override
    public void initData() {
        setStatusBar(true,getResources().getColor(R.color.color_FFCA2E));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key gives an empty string, so no extra and an empty code both fall through
            // to the full load.
            String subjectCode = extras.getString("subjectCode", "");
            if (!TextUtils.isEmpty(subjectCode)){
                // A pull would call loadData and replace the single-subject result with the full
                // class center, so refresh is off in this mode.
                refreshLayout.setEnableRefresh(false);
                noticeToParent.setText(getString(R.string.class_center_notice_exist));
                presenter.checkSubject(subjectCode);
                // Returning here skips loadData, so only the subject check runs.
                return;
            }
        }
        loadData(false);
    }

    @Override
    public void initInjector() {
        ClassCenterComponentImpl.builder().appComponent(ZmChildParentsApplication.getAppComponent())
                .build().inject(this);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(refreshlayout -> onPullRefresh(refreshlayout));
        // The class center is a single page, so loading more is disabled.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void initViews() {
        toolbar.setLeftClickListener(v -> onToolbarBackClick(v));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also opens the main screen before the default handling
        if (keyCode == KeyEvent.KEYCODE_BACK){
            navigateToMain();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String subjectCode = extras.getString("subjectCode", "");
            if (!TextUtils.isEmpty(subjectCode)){
                refreshLayout.setEnableRefresh(false);
                // Unlike initData, this path leaves the notice text as the last header set it.
                presenter.checkSubject(subjectCode);
                return;
            }
        }
        loadData(false);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // The flag passes through unchanged: onPullRefresh sends true, and the start paths send
        // false.
        presenter.loadClassCenter(pullToRefresh);
    }

    /** The presenter hands the loaded class center over under this name. */
    @Override
    public void showClassCenter(ClassCenterBean bean) {
        setData(bean);
    }

    @Override
    public void setData(ClassCenterBean classCenterBean) {
        // With no header, the previous title and remarks stay on screen.
        if (classCenterBean.getHeader() != null) {
            parentName.setText(classCenterBean.getHeader().getTitle());
            noticeToParent.setText(classCenterBean.getHeader().getRemarks());
        }
        // The container is cleared first, so a reload replaces the rows instead of appending to
        // them.
        content.removeAllViews();
        if (!ListUtils.isEmpty(classCenterBean.getSelectedClasses())) {
            for (ClassBean selectedClass : classCenterBean.getSelectedClasses()) {
                View classItem= createSelectedClassView(selectedClass);
                content.addView(classItem);
            }
        }
        // The hint goes between the two groups only when both lists are non-empty. For example, 2
        // classes and 3 banners give 2 rows, the hint, then 3 banners. With 0 classes there are
        // just the 3 banners.
        if (!ListUtils.isEmpty(classCenterBean.getSelectedClasses())
                && !ListUtils.isEmpty(classCenterBean.getUnSelectedBanners())) {
            View chose = createChoiceHintView();
            content.addView(chose);
        }
        if (!ListUtils.isEmpty(classCenterBean.getUnSelectedBanners())) {
            for (ClassCenterBean.UnSelectedBannersBean banner : classCenterBean.getUnSelectedBanners()) {
                View unselectedBannerView = createUnselectedBannerView(banner);
                content.addView(unselectedBannerView);
            }
        }
    }

    @Override
    public void showPreTest() {
        if (notCheckedDialog == null) {
            // The positive button leads to openPreTest and the cancel button to proceedWithBanner,
            // through the handlers bound below.
            notCheckedDialog = new CustomDialog(this, getString(R.string.class_not_check), null, getString(R.string.to_test), getString(R.string.to_choose_class));
        }
        // Listeners are rebound on every call, even though the dialog is created only once.
        notCheckedDialog.setBtnPositiveListener(v -> onNotCheckedConfirmClick(v));
        notCheckedDialog.setBtnCancelListener(v -> onNotCheckedCancelClick(v));
        notCheckedDialog.show();
    }

    @Override
    public void showBanner(ClassCenterBean.UnSelectedBannersBean bannersBean) {
        Bundle bundle=new Bundle();
        // The banner is marked with origin 2 before it is serialized, and ClassFilterActivity
        // hands it to its presenter carrying that value.
        bannersBean.setIsFrom(2);
        bundle.putSerializable("unSelectedBean",bannersBean);
        go2Next(ClassFilterActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    @Override
    public void showPreTestUrl(String linkUrl) {
        Bundle bundle=new Bundle();
        bundle.putString("linkUrl",linkUrl);
        bundle.putInt("in_page", 10);
        go2Next(WebPageActivity.class, NavigationMode.CAN_BACK.setBundle(bundle));
    }

    private View createSelectedClassView(ClassBean classBean) {
        ClassBeanLayout classBeanLayout = new ClassBeanLayout(this);
        // Every selected-class row gets false as the second flag, in both setData and
        // showSubjectSelected.
        classBeanLayout.bindClassBean(classBean,false);
        return classBeanLayout;
    }

    private View createChoiceHintView() {
        TextView choiceHint = new TextView(this);
        choiceHint.setText(getString(R.string.choice_to_decide));
        choiceHint.setTextColor(0xff999999);
        choiceHint.setTextSize(14);
        // The hint has 16dp on the left, top and right but 6dp at the bottom, so it sits closer to
        // the banners below it.
        choiceHint.setPadding(largePadding, largePadding, largePadding, smallPadding);
        return choiceHint;
    }

    private View createUnselectedBannerView(ClassCenterBean.UnSelectedBannersBean unSelectedBannersBean) {
        // Inflated without a parent, so the layout params are set by hand before content adds the
        // view.
        View unselectedView = LayoutInflater.from(this).inflate(R.layout.item_class_unselected, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(smallPadding, 0, smallPadding, 0);
        unselectedView.setLayoutParams(layoutParams);
        TextView subjectIcon = unselectedView.findViewById(R.id.subjectIcon);
        TextView subjectName = unselectedView.findViewById(R.id.subjectName);
        subjectIcon.setText(unSelectedBannersBean.getIconWord());
        // The cast fails if the icon background is not a GradientDrawable, and parseColor throws
        // on a null or malformed string. In either case the icon keeps its layout color and the
        // row is still built.
        try {
            GradientDrawable gradientDrawable = (GradientDrawable) subjectIcon.getBackground();
            gradientDrawable.setColor(Color.parseColor(unSelectedBannersBean.getIconColor()));
        } catch (Exception ignored) {
        }
        subjectName.setText(unSelectedBannersBean.getTitle());
        // The listener captures this row's banner, so each row reports its own subject.
        unselectedView.setOnClickListener(v -> onUnselectedBannerClick(unSelectedBannersBean, v));
        return unselectedView;
    }

    @Override
    public void hideLoading() {
        // Ending the pull-to-refresh animation is all that hiding the loader does here.
        refreshLayout.finishRefresh();
    }

    private void navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));
        anim2Back();
    }

    private void onPullRefresh(RefreshLayout layout) {
        loadData(true);
    }

    private void onToolbarBackClick(View v) {
        navigateToMain();
    }

    private void onUnselectedBannerClick(ClassCenterBean.UnSelectedBannersBean unSelectedBannersBean, View view) {
        // The event name ends with the banner's subject code, so each subject is counted
        // separately.
        AnalyticsUtils.onEvent(this,"xuanbanzhongxin_xuanban_"+unSelectedBannersBean.getSubjectCode());
        presenter.selectBanner(unSelectedBannersBean);
    }

    private void onNotCheckedConfirmClick(View v) {
        presenter.openPreTest();
        notCheckedDialog.dismiss();
    }

    private void onNotCheckedCancelClick(View v) {
        presenter.proceedWithBanner();
        notCheckedDialog.dismiss();
    }

    @Override
    public void showSubjectSelected(ClassCheckBean classCheckBean) {
        // Same rebuild as setData, but from a ClassCheckBean: only selected class rows, with no
        // hint and no banners.
        if (classCheckBean.getHeader() != null) {
            parentName.setText(classCheckBean.getHeader().getTitle());
            noticeToParent.setText(classCheckBean.getHeader().getRemarks());
        }
        content.removeAllViews();
        if (!ListUtils.isEmpty(classCheckBean.getList())) {
            for (ClassBean selectedClass : classCheckBean.getList()) {
                View classItem= createSelectedClassView(selectedClass);
                content.addView(classItem);
            }
        }
    }
}
