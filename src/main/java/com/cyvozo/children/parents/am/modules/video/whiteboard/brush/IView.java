/*
 * Host view that shapes depend on; AbsShape reads getPenWidth to set the starting stroke width.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Rect;

/**
 * view的接口
 */
public interface IView {

    void invalidate(Rect rect);

    float getPenWidth();
}
