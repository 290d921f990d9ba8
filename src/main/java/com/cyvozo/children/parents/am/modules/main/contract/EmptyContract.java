/*
 * Declares a view, presenter and data source with no members of their own, only those from
 * MvpView, MvpPresenter and Destroyable; EmptyModel fills the data source role.
 */
package com.cyvozo.children.parents.am.modules.main.contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.cyvozo.lib_common.base.mvp.Destroyable;
import com.cyvozo.lib_common.base.mvp.MvpView;

public interface EmptyContract {
    interface EmptyView extends MvpView {
    }

    interface EmptyPresenter extends MvpPresenter<EmptyView> {
    }

    interface EmptyDataSource extends Destroyable {
    }
}
