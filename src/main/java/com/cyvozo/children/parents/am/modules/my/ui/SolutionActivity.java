/*
 * Shows one question and its answer, both read from the launching intent, in two text views. The
 * base activity inflates the layout, injection supplies the presenter, and initData hands the
 * views and strings to the presenter to fill in. The toolbar is bound but has no listeners here.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.widget.TextView;

import butterknife.BindView;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.aidl.ZmChildParentsApplication;
import com.cyvozo.children.parents.am.contract3.TextViewContract;
import com.cyvozo.children.parents.am.di.component.SolutionComponentImpl;
import com.cyvozo.children.parents.am.di.module.InteractorModule4;
import com.cyvozo.children.parents.am.presenter2.SolutionPresenter;
import com.cyvozo.children.parents.am.widget.CommonToolBar;
import com.cyvozo.lib_common.base.ui.BaseMvpActivity;

public class SolutionActivity extends BaseMvpActivity<TextViewContract.View2, SolutionPresenter> implements TextViewContract.View2 {

    @BindView(org.cocos2d.demo.R.id.toolbar)
    CommonToolBar toolbar;
    @BindView(R.id.textViewQuestion)
    TextView textViewQuestion;
    @BindView(R.id.textViewAnswer)
    TextView textViewAnswer;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_solution;
    }

    @Override
    public void initData() {
        // The extras are read under the keys "answer" and "quesion", which the sender must use
        // exactly; a missing key yields null and is passed on unchanged.
        String answer = getIntent().getStringExtra("answer");
        String quesion = getIntent().getStringExtra("quesion");
        // The answer view and string come before the question view and string, in the order
        // SolutionPresenter.showSolution expects.
        presenter.showSolution(textViewAnswer,textViewQuestion,answer,quesion);
    }

    @Override
    public void initInjector() {
        // The component is built from the application-wide app component plus a new
        // InteractorModule4, and inject(this) sets the presenter field.
        SolutionComponentImpl.builder().appComponent(ZmChildParentsApplication.getAppComponent()).interactorModule4(new InteractorModule4())
                .build().inject(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initViews() {
    }



}
