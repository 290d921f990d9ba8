package com.cyvozo.children.parents.am.presenter2;

import android.widget.TextView;

import com.cyvozo.children.parents.am.contract3.TextViewContract;
import com.cyvozo.lib_common.base.BasePresenter;

import javax.inject.Inject;

/**
 * One question of the help page and its answer, shown in the two text views of the screen; a
 * missing text shows as empty.
 */
public class SolutionPresenter extends BasePresenter<TextViewContract.View2, TextViewContract.Model> implements TextViewContract.Presenter {

    @Inject
    public SolutionPresenter(TextViewContract.Model model) {
        super(model);
    }

    @Override
    public void showSolution(TextView answerView, TextView questionView, String answer, String question) {
        questionView.setText(question == null ? "" : question);
        answerView.setText(answer == null ? "" : answer);
    }
}
