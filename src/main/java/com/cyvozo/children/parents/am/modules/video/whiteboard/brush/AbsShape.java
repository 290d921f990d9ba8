/*
 * Base class for the brush shapes. It stores the host view and builds one Paint per shape:
 * anti-aliased, dithered and stroked with round joins and caps. A model of 2 gives an erasing
 * paint; any other value gives a black paint.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 图形的抽象类
 */
public abstract class AbsShape implements IShape {
    protected Paint mPaint;
    protected IView mView;

    public AbsShape(IView view, int model) {
        this.mView = view;
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        this.mPaint.setColor(model==2?Color.GRAY:Color.parseColor("#000000"));
        this.mPaint.setStyle(Paint.Style.STROKE);
        // The starting stroke width is read from the view once, at construction; after that,
        // setPaintWinth on each shape changes it.
        this.mPaint.setStrokeWidth(view.getPenWidth());
        this.mPaint.setDither(true);
        this.mPaint.setStrokeJoin(Paint.Join.ROUND);
        this.mPaint.setStrokeCap(Paint.Cap.ROUND);
        if(model == 2){
            // With CLEAR, drawn pixels become transparent, so the gray color set above does not
            // show on the canvas.
            this.mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }
}
