/*
 * Draws the scanner overlay above the camera preview, sized to the framing rectangle from
 * ScannerCameraManager. Each onDraw dims the whole view except a rounded cut-out over the frame.
 * It then either paints the decoded result bitmap, or draws the label and an oval laser that moves
 * 5 px down per pass and reschedules itself every 10 ms. The laser position lives in the static
 * scanTop and scanBottom, which all instances share. Candidate points arrive through
 * addResultPoint and are cleared at the start of every draw.
 */
package com.cyvozo.children.parents.am.modules.qrcode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.widget.scanner.camera.ScannerCameraManager;
import com.cyvozo.lib_common.util.DensityUtils;

import java.util.Collection;
import java.util.HashSet;

/**
 * 自定义扫码框
 */
public final class ViewfinderView extends View {

    /**
     * Static, so every instance shares the laser position and a new view resumes from where the
     * last one stopped. It is seeded from the frame while either value is 0 or the frame bounds change.
     */
    public static int scanTop = 0;
    /**
     * Lower limit for the laser: once scanTop passes it, drawLaser returns scanTop to the frame
     * top.
     */
    public static int scanBottom = 0;


    private final Paint paint;
    private Bitmap resultBitmap;
    private final int maskColor;
    private final int resultMaskColor;
    private Collection<ResultPoint> resultPoints;
    private int scanCounter;
    private final int laserColor;
    private final int cornerColor;
    private final int frameColor;
    private final int overlayColor;
    private final String labelText;
    private final int labelColor;
    private final float labelTextSize;

    private static final int MAX_ALPHA = 255;
    private static final long ANIMATION_DELAY = 10L;
    private static final int CORNER_THICKNESS = 8;
    private static final int SCANNER_STEP = 5;
    private static final int SCANNER_HEIGHT = 10;
    private static final int[] LASER_ALPHAS = {0, 64, 128, 192, 255, 192, 128, 64};
    /**
     * 方框四角线长度
     */
    private static final int CORNER_LENGTH = DensityUtils.dpToPx(30.0F);
    /**
     * Corner radius of the cut-out that drawMask punches through the mask.
     */
    private float cornerRadius = DensityUtils.dpToPx(12.0F);


    private Xfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    /**
     * <p>
     * 在初始化ViewfinderView时，从attrs.xml提取自定义属性，设置相应的颜色值，
     * 定义画笔paint（设置了抗锯齿），激光线移动位置，和特殊点的集合
     * </p>
     *
     * @param context
     * @param attrs
     */
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //从attrs.xml提取自定义属性（按下标读取）
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ViewfinderView);
        // Attributes are read by position within the ViewfinderView styleable, so these indices
        // must match its attribute order.
        laserColor = ta.getColor(5, 0x00ff00);
        cornerColor = ta.getColor(0, 0x00ff00);
        frameColor = ta.getColor(1, 0xffffff);
        overlayColor = ta.getColor(8, 0xc0ffff00);

        maskColor = ta.getColor(6, 0x60000000);
        resultMaskColor = ta.getColor(7, 0xb0000000);
        labelColor = ta.getColor(3, 0x90ffffff);
        labelText = ta.getString(2);
        labelTextSize = ta.getFloat(4, 36f);
        ta.recycle();
        //定义画笔，消除锯齿
        paint = new Paint();
        paint.setAntiAlias(true);

        scanCounter = 0;
        // Guarded by synchronizing on the set itself, both in addResultPoint and in onDraw.
        resultPoints = new HashSet<ResultPoint>(5);
    }

    /**
     * <p>
     * 绘制控件时的逻辑操作
     * </p>
     *
     * @param canvas 画布
     */
    @Override
    public void onDraw(Canvas canvas) {
        //获取扫描区域 rect
        Rect frame = ScannerCameraManager.get().getFramingRect();
        // Nothing is drawn until the camera manager can report a framing rectangle.
        if (frame == null) {
            return;
        }
        // The bounds are latched from the frame seen. A later frame with different bounds replaces
        // them.
        if (scanTop == 0 || scanBottom == 0 || scanBottom != frame.bottom || scanTop < frame.top) {
            scanTop = frame.top;
            scanBottom = frame.bottom;
        }
        synchronized (resultPoints) {
            resultPoints.clear();
        }
        //设置绘制部分透明度，绘制遮罩
        drawMask(canvas, frame, canvas.getWidth(), canvas.getHeight());

        //绘制激光条或者预览图片
        if (resultBitmap != null) {
            paint.setAlpha(MAX_ALPHA);
            // The result bitmap is drawn unscaled with its top-left at the frame's top-left, and
            // no redraw is scheduled, so the laser animation stops.
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            drawLabel(canvas, frame);
            //绘制激光条
            drawLaser(canvas, frame);
            // Schedules another pass over the frame rectangle about 10 ms later; this
            // self-rescheduling is what animates the laser while no result is set.
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    /**
     * 绘制框外阴影区域
     *
     * @param canvas
     * @param frame
     * @param width
     * @param height
     */
    private void drawMask(Canvas canvas, Rect frame, int width, int height) {
        // Drawing into an offscreen layer makes the CLEAR mode erase only the mask just drawn, not
        // whatever lies under the view; restoreToCount then composites the layer.
        int layerId = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        //绘制遮盖部分
        paint.setColor(resultBitmap != null ? resultMaskColor : maskColor);
        canvas.drawRect(0, 0, width, height, paint);
        //挖空扫描框的圆角矩形
        paint.setXfermode(clearMode);
        frameRect.set(frame.left, frame.top, frame.right, frame.bottom);
        canvas.drawRoundRect(frameRect, cornerRadius, cornerRadius, paint);
        // The paint is shared, so the transfer mode must be reset; otherwise later draws would
        // erase instead of paint.
        paint.setXfermode(null);
        canvas.restoreToCount(layerId);
    }

    private RectF frameRect = new RectF();


    /**
     * 绘制框
     *
     * @param canvas
     * @param frame
     */
    private void drawFrameBorder(Canvas canvas, Rect frame) {
        // Four strips along the frame edges, using integer division: the top and left strips are
        // CORNER_THICKNESS/4 = 2 px thick, and the right and bottom strips CORNER_THICKNESS/8 = 1
        // px.
        paint.setColor(frameColor);
        //              左上至右上
        canvas.drawRect(frame.left, frame.top, frame.right, frame.top + CORNER_THICKNESS / 4, paint);
        //              左上至左下
        canvas.drawRect(frame.left, frame.top + CORNER_THICKNESS / 4, frame.left + CORNER_THICKNESS / 4, frame.bottom - CORNER_THICKNESS / 4, paint);
        //              右上至右下
        canvas.drawRect(frame.right - CORNER_THICKNESS / 8, frame.top, frame.right, frame.bottom - CORNER_THICKNESS / 8, paint);
        //              左下至右下
        canvas.drawRect(frame.left, frame.bottom - CORNER_THICKNESS / 8, frame.right, frame.bottom, paint);
    }

    /**
     * 绘制边角
     *
     * @param canvas
     * @param frame
     */
    private void drawCornerFrame(Canvas canvas, Rect frame) {
        // Each corner gets two bars CORNER_THICKNESS (8 px) thick and CORNER_LENGTH (30 dp) long,
        // one vertical and one horizontal, forming an L inside the frame bounds.
        paint.setColor(cornerColor);
        //左上环形
        canvas.drawRect(frame.left, frame.top, frame.left + CORNER_THICKNESS, frame.top + CORNER_LENGTH, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + CORNER_LENGTH, frame.top + CORNER_THICKNESS, paint);
        //右上环形
        canvas.drawRect(frame.right - CORNER_THICKNESS, frame.top, frame.right, frame.top + CORNER_LENGTH, paint);
        canvas.drawRect(frame.right - CORNER_LENGTH, frame.top, frame.right, frame.top + CORNER_THICKNESS, paint);
        //左下环形
        canvas.drawRect(frame.left, frame.bottom - CORNER_THICKNESS, frame.left + CORNER_LENGTH, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - CORNER_LENGTH, frame.left + CORNER_THICKNESS, frame.bottom, paint);
        //右下环形
        canvas.drawRect(frame.right - CORNER_THICKNESS, frame.bottom - CORNER_LENGTH, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - CORNER_LENGTH, frame.bottom - CORNER_THICKNESS, frame.right, frame.bottom, paint);
    }

    /**
     * 绘制镭射条<br>
     * <p>椭圆上下移动</p>
     *
     * @param canvas
     * @param frame
     */
    private void drawLaser(Canvas canvas, Rect frame) {

        paint.setColor(laserColor);
        //线条渐变色
        LinearGradient mLinearGradient = new LinearGradient(frame.left, scanTop,
                frame.left, scanTop + SCANNER_HEIGHT, withAlpha(laserColor), laserColor, Shader.TileMode.MIRROR);
        //圆心渐变
        RadialGradient r = new RadialGradient(frame.left + frame.width() / 2, scanTop + SCANNER_STEP,
                360f, laserColor, withAlpha(laserColor), Shader.TileMode.MIRROR);
        //扇形渐变
        Shader sweepShader = new SweepGradient(frame.left + frame.width() / 2,
                scanTop + SCANNER_HEIGHT, withAlpha(laserColor), laserColor);
        //混合
        ComposeShader mComposeShader = new ComposeShader(r, mLinearGradient, PorterDuff.Mode.ADD);
        // Only the radial gradient is set on the paint. It is centred horizontally in the frame at
        // scanTop + 5, with a 360 px radius, and fades from laserColor to its 0x20-alpha form.
        paint.setShader(r);
        //未到底部时下移椭圆，到底后回到扫描框顶部
        if (scanTop <= scanBottom) {
            /**
             * 画椭圆形激光渐变条
             */
            RectF laserRect = new RectF(frame.left + 20, scanTop, frame.right - 20, scanTop + 10);
            /**
             * 画椭圆
             */
            canvas.drawOval(laserRect, paint);
            // The oval is inset 20 px from each side of the frame and is 10 px tall. Stepping here
            // and resetting in the else branch makes one sweep: with a frame of 300..900, the oval
            // is drawn at 300, 305, ... 900. scanTop then becomes 905, so the next pass draws no
            // oval and resets it to 300.
            scanTop += SCANNER_STEP;
        } else {
            scanTop = frame.top;
        }
        // Clearing the shader keeps the gradient off the mask and label that the same paint draws
        // on the next pass.
        paint.setShader(null);

    }

    /**
     * 在扫码框下面绘制文字
     *
     * @param canvas
     * @param frame
     */
    private void drawLabel(Canvas canvas, Rect frame) {
        paint.setColor(labelColor);
        paint.setTextSize(labelTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text is centred on the frame's horizontal middle, with its baseline CORNER_LENGTH (30
        // dp) below the frame bottom; the size comes from the labelTextSize attribute, 36 by
        // default.
        canvas.drawText(labelText, frame.left + frame.width() / 2, frame.bottom + CORNER_LENGTH, paint);

    }

    /**
     * 向resultPoints中添加特殊点
     *
     * @param point
     */
    public void addResultPoint(ResultPoint point) {
        // Locks the same set that onDraw clears, so an add and a clear never run at once.
        synchronized (resultPoints) {
            resultPoints.add(point);
        }
    }

    /**
     * 绘制扫描后结果（在扫描成功后调用)
     *
     * @param barcode 扫描出来的二维码Bitmap
     */
    public void setResultBitmap(Bitmap barcode) {
        this.resultBitmap = barcode;
        // invalidate, unlike postInvalidate, must be called on the UI thread; the next onDraw
        // switches to the bitmap and the darker result mask.
        invalidate();
    }

    /**
     * 清空扫描后保存的结果Bitmap
     */
    public void clearResultBitmap() {
        resultBitmap = null;
        // Returning to null makes onDraw resume the label, the laser and its self-scheduled
        // redraws.
        invalidate();
    }

    /**
     * 保留颜色的 RGB，透明度改为 0x20
     */
    public int withAlpha(int color) {
        // Example: 0xFF00FF00 becomes 0x2000FF00, the faint end of the laser gradients.
        return (color & 0x00FFFFFF) | 0x20000000;
    }
}
