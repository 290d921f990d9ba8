/*
 * Contract for every brush shape: paint setters, touch methods that build the geometry, and
 * drawShape, which renders the geometry and can then discard it.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;

/**
 * 图形的接口
 */
public interface IShape {

    void setPaintColor(int color);

    void setPaintWinth(float width);

    void drawShape(Canvas canvas, boolean isCleanPath);

    void clearShape();

    void touchDown(float startX, float startY);

    void touchMove(float x, float y);
}
