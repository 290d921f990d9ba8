/*
 * Declares a presenter with one operation on two Android TextViews; the model and view roles add
 * nothing beyond their base interfaces.
 */
package com.cyvozo.children.parents.am.contract3;

import android.widget.TextView;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.MvpView;

//textview
public interface TextViewContract {
    /*interactor*/
    interface Model extends Destroyable {


    }

    /*View in Mvp*/
    interface View2 extends MvpView {

    }

    /*presenter*/
    //泛型的参数必须是mvpview的子类型
    interface Presenter extends MvpPresenter<View2> {

        /**
         * Both views come before both strings, and each pair is in answer-then-question order.
         */
        void showSolution(TextView answerView, TextView questionView, String answer, String question);



    }
}
