package com.cyvozo.lib_common.base.mvp;

/**
 * Adds the loading and toast actions of ActionLoadingView to MvpLceView for model type M.
 */
public interface LceView<M> extends com.hannesdorfmann.mosby3.mvp.lce.MvpLceView<M>, ActionLoadingView {
}
