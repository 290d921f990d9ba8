package com.cyvozo.children.parents.am.modules.qrcode.view;

import b.h.m.t;
import b.h.m.u;

/**
 * 将扫码过程中找到的特征点交给viewfinderView保存。
 */
public final class ViewfinderPointCallback implements u {

    private final ViewfinderView viewfinder;

    public ViewfinderPointCallback(final ViewfinderView viewfinder) {
        this.viewfinder = viewfinder;
    }

    @Override
    public void a(t dot) {
        // Each point is stored in the view's point set.
        viewfinder.addResultPoint(dot);

    }

}
