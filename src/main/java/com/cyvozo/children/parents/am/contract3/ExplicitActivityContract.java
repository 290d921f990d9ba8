package com.cyvozo.children.parents.am.contract3;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.MvpView;

//反显
public interface ExplicitActivityContract {
    /*interactor*/
    interface Model extends Destroyable {


    }

    /*View in Mvp*/
    interface View2 extends MvpView {


    }

    /*presenter*/
    //泛型的参数必须是mvpview的子类型
    interface Presenter extends MvpPresenter<View2> {



    }


}
