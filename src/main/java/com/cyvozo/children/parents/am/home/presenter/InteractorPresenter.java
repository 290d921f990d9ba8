/*
 * Presenter for the empty contract: it only hands the injected data source to BasePresenter and
 * adds no requests, state or view calls of its own.
 */
package com.cyvozo.children.parents.am.home.presenter;

import com.cyvozo.children.parents.am.di.scope.FragmentScope;
import com.cyvozo.children.parents.am.modules.main.contract.EmptyContract;
import com.cyvozo.lib_common.base.BasePresenter;

import javax.inject.Inject;

@FragmentScope
public class InteractorPresenter extends BasePresenter<EmptyContract.EmptyView, EmptyContract.EmptyDataSource> implements EmptyContract.EmptyPresenter {
    @Inject
    public InteractorPresenter(EmptyContract.EmptyDataSource interactor) {
        super(interactor);
    }
}
