package com.cyvozo.lib_common.base.mvp;

/**
 * Combines MvpView with ActionLoadingView, so every such view offers loading and toasts.
 */
public interface MvpView extends com.hannesdorfmann.mosby3.mvp.MvpView, ActionLoadingView {
}
