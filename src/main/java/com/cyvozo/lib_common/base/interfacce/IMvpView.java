package com.cyvozo.lib_common.base.interfacce;

import com.cyvozo.lib_common.base.mvp.MvpView;

/**
 * View side of an MVP contract: a mosby view with loading and toast actions.
 */
public interface IMvpView extends MvpView {
}
