/*
 * Shows the result screen after a class is chosen. initData fills the class card, the toolbar
 * title and the notice from a serialized ClassBean in the launching intent, and records which page
 * opened this screen. The finish button, the toolbar's left button and the back key all lead to
 * navigateToTarget, which opens the page matching that origin code and then runs anim2Back.
 */
package com.cyvozo.children.parents.am.modules.classchoose.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.api.bean.ClassBean;
import com.cyvozo.children.parents.am.modules.main.ui.MainActivity;
import com.cyvozo.children.parents.am.modules.testcenter.ui.TestCenterActivity;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseActivity;

public class ClassFilterSuccessActivity extends BaseActivity {

    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar toolbar;
    @BindView(R.id.classFilterNotice)
    TextView classFilterNotice;
    @BindView(R.id.classBeanLayout)
    ClassBeanLayout classBeanLayout;

    /**
     * 来源页面
     * 0:来自首页，返回时跳转至首页
     * 1:来自测试中心
     * 2:来自班级中心
     */
    public static final String FROM_KEY = "isFrom";
    /**
     * Origin code read from FROM_KEY. It stays 0 (home) when the intent has no extras, and
     * Bundle.getInt also yields 0 when the key is absent.
     */
    int from = 0;

    @OnClick({R.id.finishBtn})
    public void onViewClicked() {
        navigateToTarget();
    }

    private void navigateToTarget() {
        Intent intent;
        // Any value other than 1 or 2 falls through to the home page; for example, from = 5 opens
        // MainActivity.
        switch (from) {
            case 1:
                intent = new Intent(this, TestCenterActivity.class);
                break;
            case 2:
                intent = new Intent(this, ClassCenterActivity.class);
                break;
            case 0:
            default:
                intent = new Intent(this, MainActivity.class);
                break;
        }
        startActivity(intent);
        anim2Back();
    }

    @Override
    public void initViews() {
        toolbar.setLeftClickListener(this::onToolbarBackClick);
    }

    @Override
    public void initData() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            ClassBean classBean = (ClassBean) b.getSerializable("classBean");
            from = b.getInt(FROM_KEY);
            // Without a ClassBean the origin code is still kept, but the card, the title and the
            // notice stay unfilled.
            if (classBean != null) {
                classBeanLayout.bindClassBean(classBean, false);
                toolbar.setLeftText(classBean.getTitle());
                classFilterNotice.setText(classBean.getNotice());
            }
        }
    }

    private void onToolbarBackClick(View v) {
        navigateToTarget();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed here and navigates once per press.
            if (event.getRepeatCount() == 0) {
                navigateToTarget();
            }
            // Returning true for every back event, repeats included, keeps the default back
            // handling from running.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_class_filter_success;
    }
}
