package com.cyvozo.lib_common.base.mvp;

/**
 * Adds the loading and toast actions of ActionLoadingView to c_2 for model type M.
 */
public interface LceView<M> extends com.hannesdorfmann.mosby3.mvp.lce.c_2<M>, ActionLoadingView {
}
