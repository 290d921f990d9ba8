package com.cyvozo.lib_common.base.mvp;

/**
 * View side of the older contracts (login, password, behaviour check).
 */
public interface BaseView extends MvpView {
}
