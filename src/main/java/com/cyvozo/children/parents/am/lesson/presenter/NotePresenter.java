package com.cyvozo.children.parents.am.lesson.presenter;

import com.cyvozo.children.parents.am.contract2.ClassAfterVideoContract;
import com.cyvozo.children.parents.am.presenter.ClassAfterVideoInteractor;
import com.cyvozo.lib_common.base.BasePresenter;

import javax.inject.Inject;

/**
 * Presenter of the after-class video page. ClassAfterVideoContract declares no presenter methods.
 */
public class NotePresenter extends BasePresenter<ClassAfterVideoContract.IView, ClassAfterVideoContract.Interactor>
        implements ClassAfterVideoContract.IPresenter {

    @Inject
    public NotePresenter(ClassAfterVideoInteractor interactor) {
        super(interactor);
    }
}
