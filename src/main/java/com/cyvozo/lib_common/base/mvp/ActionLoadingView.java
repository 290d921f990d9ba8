/*
 * Contract for views that show or hide a loading indicator and show short or long toasts.
 */
package com.cyvozo.lib_common.base.mvp;

public interface ActionLoadingView {

    void showActionLoading();

    void hideActionLoading();

    void toast(String msg);

    void toastLong(String msg);
}
