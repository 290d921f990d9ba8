/*
 * Presenter that adds no behaviour to its base class; Dagger builds it with the explicit-activity
 * model, which it hands to BasePresenter.
 */
package com.cyvozo.children.parents.am.presenter2;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.contract3.ExplicitActivityContract;
import com.cyvozo.lib_common.base.BasePresenter;

import javax.inject.Inject;

/**
 * Presenter
 */

@FragmentScope
public class ParentPresenter extends BasePresenter<ExplicitActivityContract.View2, ExplicitActivityContract.Model> implements ExplicitActivityContract.Presenter {

    @Inject
    public ParentPresenter(ExplicitActivityContract.Model mModel) {

        super(mModel);
    }
}
