/*
 * Draws a straight line from the touch-down point to the current finger position, with a filled
 * triangular arrowhead at the moving end. touchDown stores the anchor, and every touchMove
 * rebuilds both paths from scratch. The triangle's tip is pushed ArrowLength past the finger along
 * the line. Its two base corners sit kRamifyLength back from the finger, turned kRamifyAngle to
 * either side. drawShape strokes the line and then fills the triangle with the same paint, and
 * setLineScale sizes the arrowhead from the pen width.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.cyvozo.media.base.logcat.Logger;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.lib_common.base.BaseApplication;

public class LineArrow extends AbsShape {
    public static final String TAG = "LineArrow";

    /**
     * In radians; π/6 is 30 degrees, applied on each side of the line.
     */
    private double kRamifyAngle = Math.PI / 6;   //分支线与直线的夹角

    private int kRamifyLength = 10;  //分支线长度

    /**
     * How far the arrow tip is pushed past the finger; like kRamifyLength it keeps its default of
     * 10 until setLineScale replaces it.
     */
    private int ArrowLength = 10;

    private final Path mPath;
    private final Path mPathArrow;

    /**
     * Anchor recorded by touchDown and reused by every touchMove, since each move redraws the
     * whole line from it.
     */
    private float mStartX;
    private float mStartY;

    public LineArrow(IView view, int model) {
        super(view, model);
        // A butt cap ends the stroke exactly at the finger point, which lies inside the filled
        // arrowhead.
        mPaint.setStrokeCap(Paint.Cap.BUTT);//形状
        mPaint.setStrokeJoin(Paint.Join.MITER);//连接处形状
        mPath = new Path();
        mPathArrow = new Path();
    }

    @Override
    public void touchDown(float x, float y) {
        this.mStartX = x;
        this.mStartY = y;
        mPath.moveTo(mStartX, mStartY);
    }

    @Override
    public void touchMove(float x, float y) {
        //清楚线和箭头的路径
        mPath.reset();
        // Both paths are rebuilt on every move; without these resets each move would append to the
        // last and leave a trail of old lines and arrowheads.
        mPathArrow.reset();
        //直线路径
        mPath.moveTo(mStartX, mStartY);
        mPath.lineTo(x, y);
        //箭头路径
        float x1 = 0, y1 = 0;
        float x2 = 0, y2 = 0;
        float x0 = x, y0 = y;

        float slopy = x - mStartX;
        float cosy = y - mStartY;
        // tny is the line's angle to the horizontal folded into 0..π/2, and the sign branches
        // below restore the direction. A vertical drag divides by zero to infinity and gives π/2,
        // while a zero-length drag gives 0/0, which is NaN and matches no branch.
        double tny = Math.atan(Math.abs(cosy / slopy));   //斜边与水平线夹角

        int slopyInt = slopy > 0 ? 1 : slopy == 0 ? 0 : -1;

        // Up and to the right on screen, where y grows downward: the tip moves by (+cos, -sin) and
        // both base corners step back toward the anchor.
        if (slopyInt > 0 && cosy < 0) {
            x2 = (float) (x - kRamifyLength * Math.cos(tny - kRamifyAngle));
            y2 = (float) (y + kRamifyLength * Math.sin(tny - kRamifyAngle));

            x0 = (float) (x + ArrowLength * (Math.cos(tny)));
            y0 = (float) (y - ArrowLength * (Math.sin(tny)));

            x1 = (float) (x - (kRamifyLength * Math.sin(Math.PI / 2 - kRamifyAngle - tny)));
            y1 = (float) (y + (kRamifyLength * Math.cos(Math.PI / 2 - kRamifyAngle - tny)));
        }


        if (slopy < 0 && cosy < 0) {
            x2 = (float) (x - kRamifyLength * Math.sin(tny + kRamifyAngle - Math.PI / 2));
            y2 = (float) (y + kRamifyLength * Math.cos(tny + kRamifyAngle - Math.PI / 2));

            x0 = (float) (x - ArrowLength * (Math.cos(tny)));
            y0 = (float) (y - ArrowLength * (Math.sin(tny)));

            x1 = (float) (x + kRamifyLength * Math.cos(tny - kRamifyAngle));
            y1 = (float) (y + kRamifyLength * Math.sin(tny - kRamifyAngle));
        }

        if (slopy < 0 && cosy > 0) {
            x1 = (float) (x + kRamifyLength * Math.cos(tny - kRamifyAngle));
            y1 = (float) (y - kRamifyLength * Math.sin(tny - kRamifyAngle));

            x0 = (float) (x - ArrowLength * (Math.cos(tny)));
            y0 = (float) (y + ArrowLength * (Math.sin(tny)));

            x2 = (float) (x - (kRamifyLength * Math.sin(tny + kRamifyAngle - Math.PI / 2)));
            y2 = (float) (y - (kRamifyLength * Math.cos(tny + kRamifyAngle - Math.PI / 2)));
        }

        if (slopyInt > 0 && cosy > 0) {
            x1 = (float) (x - kRamifyLength * Math.cos(tny - kRamifyAngle));
            y1 = (float) (y - kRamifyLength * Math.sin(tny - kRamifyAngle));

            x0 = (float) (x + ArrowLength * (Math.cos(tny)));
            y0 = (float) (y + ArrowLength * (Math.sin(tny)));

            x2 = (float) (x + (kRamifyLength * Math.sin(kRamifyAngle + tny - Math.PI / 2)));
            y2 = (float) (y - (kRamifyLength * Math.cos(kRamifyAngle + tny - Math.PI / 2)));
        }

        // Horizontal drag to the right, worked with the defaults from (0,0) to (10,0): tny is 0,
        // so the tip is at x0 = 20 with y0 left at 0. The base corners are at (10 - 10·cos30°,
        // ∓5), about (1.34, -5) and (1.34, 5).
        if (slopyInt > 0 && cosy == 0) {
            x1 = (float) (x - kRamifyLength * Math.cos(kRamifyAngle));
            y1 = (float) (y - kRamifyLength * Math.sin(kRamifyAngle));
            y2 = (float) (y + kRamifyLength * Math.sin(kRamifyAngle));
            x0 = (float) (x + ArrowLength * (Math.cos(tny)));
            x2 = x1;
        }

        if (slopy < 0 && cosy == 0) {
            x1 = (float) (x + kRamifyLength * Math.cos(kRamifyAngle));
            y1 = (float) (y + kRamifyLength * Math.sin(kRamifyAngle));
            y2 = (float) (y - kRamifyLength * Math.sin(kRamifyAngle));
            x0 = (float) (x - ArrowLength * (Math.cos(tny)));
            x2 = x1;
        }

        // Vertical drag upward: tny is π/2, so sin(tny) is 1 and the tip lies a full ArrowLength
        // above the finger, while x0 keeps its initial value x.
        if (slopyInt == 0 && cosy < 0) {
            x1 = (float) (x - kRamifyLength * Math.sin(kRamifyAngle));
            y1 = (float) (y + kRamifyLength * Math.cos(kRamifyAngle));
            x2 = (float) (x + kRamifyLength * Math.sin(kRamifyAngle));
            y0 = (float) (y - ArrowLength * (Math.sin(tny)));
            y2 = y1;
        }

        if (slopyInt == 0 && cosy > 0) {
            x1 = (float) (x + kRamifyLength * Math.sin(kRamifyAngle));
            y1 = (float) (y - kRamifyLength * Math.cos(kRamifyAngle));
            x2 = (float) (x - kRamifyLength * Math.sin(kRamifyAngle));
            y0 = (float) (y + ArrowLength * (Math.sin(tny)));
            y2 = y1;
        }
        // 判断是否重合
        if (slopyInt != 0 || cosy != 0) {
            mPathArrow.moveTo(x0, y0);
            mPathArrow.lineTo(x1, y1);
            mPathArrow.lineTo(x2, y2);
            mPathArrow.close();
        }
    }

    @Override
    public void setPaintColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void setPaintWinth(float paintWinth) {
        Logger.log(TAG, "penWidth:" + paintWinth);
        mPaint.setStrokeWidth(paintWinth);
    }

    @Override
    public void clearShape() {
        mPath.reset();
        mPathArrow.reset();
    }

    /**
     * The shared paint is switched between stroke and fill for the two paths and is left in fill
     * style afterwards. With flg set both paths are emptied after drawing, so nothing shows until
     * the next touchMove.
     */
    @Override
    public void drawShape(Canvas canvas, boolean flg) {
        if (canvas != null) {
            mPaint.setStyle(Paint.Style.STROKE);//线画
            canvas.drawPath(mPath, mPaint);
            //绘制箭头
            mPaint.setStyle(Paint.Style.FILL);//填充画
            canvas.drawPath(mPathArrow, mPaint);
        }

        if (flg) {
            mPath.reset();
            mPathArrow.reset();
        }
    }

    /**
     * A zero scale is ignored and the current sizes are kept. Otherwise the value is truncated, so
     * 4.7 counts as 4, and then added to the pixel sizes of the x17 and x10 dimensions. The new
     * sizes apply from the next touchMove.
     */
    public void setLineScale(float lineScale) {
        if (lineScale == 0) return;
        int lineWidth = (int) lineScale;
        float x17 = BaseApplication.getAppContext().getResources().getDimensionPixelOffset(R.dimen.x17);
        kRamifyLength = lineWidth + (int) x17;
        float x10 = BaseApplication.getAppContext().getResources().getDimensionPixelOffset(R.dimen.x10);
        ArrowLength = lineWidth + (int) x10;
    }
}
