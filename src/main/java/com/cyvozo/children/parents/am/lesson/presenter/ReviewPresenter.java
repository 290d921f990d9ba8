package com.cyvozo.children.parents.am.lesson.presenter;

import com.cyvozo.children.parents.am.contract2.ClassAfterImageContract;
import com.cyvozo.children.parents.am.presenter.ClassAfterImageInteractor;
import com.cyvozo.lib_common.base.BasePresenter;

import javax.inject.Inject;

/**
 * Presenter of the after-class note images page. ClassAfterImageContract declares no presenter
 * methods.
 */
public class ReviewPresenter extends BasePresenter<ClassAfterImageContract.IView, ClassAfterImageContract.Interactor>
        implements ClassAfterImageContract.IPresenter {

    @Inject
    public ReviewPresenter(ClassAfterImageInteractor interactor) {
        super(interactor);
    }
}
