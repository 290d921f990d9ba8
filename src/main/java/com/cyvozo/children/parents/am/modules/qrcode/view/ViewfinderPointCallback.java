/*
 * Hands every candidate point ZXing reports during decoding to the viewfinder, which stores it in
 * its synchronized point set.
 */
package com.cyvozo.children.parents.am.modules.qrcode.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 将扫码过程中找到的特征点交给viewfinderView保存。
 */
public final class ViewfinderPointCallback implements ResultPointCallback {

    private final ViewfinderView viewfinder;

    public ViewfinderPointCallback(final ViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint dot) {
        viewfinder.addResultPoint(dot);

    }

}
