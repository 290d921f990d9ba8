/*
 * Forwards whiteboard commands from the IControlViewHandler interface to one ControlView, passing
 * each lifecycle, sizing, drawing and socket-message call through unchanged when the view is
 * present. The view and its Context are captured once in the constructor and shared by every
 * method. setParams turns a WhiteBoardToolBean into settings on the view: tool type and sub-type
 * become a numeric shape code, size choices become pixel widths read from dimension resources, and
 * colour choices become hex colour strings. Any bean field left null leaves the matching view
 * setting as it was.
 */
package com.cyvozo.children.parents.am.modules.video.base.controlviewhandler;

import android.content.Context;

import com.cyvozo.children.parents.aidl.R;
import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.WhiteBoardAClickListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.WhiteBoardListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.WhiteBoardToolBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.brush.ControlView;

/**
 * Subclasses reach the same view and context through the protected final fields, so the view a
 * handler wraps cannot be replaced after construction.
 */
public class BaseControlViewHandler implements IControlViewHandler{

    protected final ControlView controlView;
    protected final Context context;

    public BaseControlViewHandler(ControlView controlView) {
        this.controlView = controlView;
        // Reading the context calls a method on the view, so construction needs a non-null view.
        context = controlView.getContext();
    }

    @Override
    public void clear() {
        if (controlView != null) {
            controlView.clear(true);
        }
    }

    @Override
    public void closePPTDoc(String closeHash) {
        if (controlView != null) {
            controlView.closePPTDoc(closeHash);
        }
    }

    @Override
    public void destory() {
        if (controlView != null) {
            controlView.onDestory();
        }
    }

    @Override
    public void drawDrop() {
        if (controlView != null) {
            controlView.drawDrop();
        }
    }

    @Override
    public void drawZmlHistoryAction() {
        if (controlView != null) {
            controlView.drawZmlHistoryAction();
        }
    }

    @Override
    public String getBu() {
        // With no view an empty string is returned instead of null, so callers always get a usable
        // string.
        return controlView != null ? controlView.getBu() : "";
    }

    @Override
    public void init(int lessonUsage, int classType, WhiteBoardListener whiteBoardListener) {
        if (controlView != null) {
            controlView.init(lessonUsage, classType, whiteBoardListener);
        }
    }

    @Override
    public void parseCallData(SocketMsgBean socketMsgBean) {
        if (controlView != null) {
            controlView.parseCallData(socketMsgBean);
        }
    }

    @Override
    public void resetSize(int viewWidth, int viewHeight, boolean showHistoryZMLAction) {
        if (controlView != null) {
            controlView.resetSize(viewWidth, viewHeight, showHistoryZMLAction);
        }
    }

    @Override
    public void setCanCanvas(boolean isCanCanvas) {
        if (controlView != null) {
            controlView.setIsCanCanvas(isCanCanvas);
        }
    }

    /**
     * The five groups below are applied independently and only when their bean field is non-null,
     * so a bean can change just one setting; an enum value not listed falls to default and changes
     * nothing.
     */
    @Override
    public void setParams(WhiteBoardToolBean whiteBoardToolBean) {
        //设置type
        if (whiteBoardToolBean.getTpye() != null) {
            switch (whiteBoardToolBean.getTpye()) {
                // NO_ACTION sets shape 0 and returns at once, so any size, text size, eraser size
                // or colour carried in the same bean is ignored.
                case NO_ACTION:
                    //无操作时不再设置其余参数
                    controlView.setShape(0);
                    return;
                case PEN:
                    controlView.setShape(1);
                    break;
                // For LINE, CIRCLE, RECT and TRIANGLE the sub-type picks the code, e.g. LINE with
                // sub-type ARROW sets 13 while sub-type LINE sets 2; a sub-type matching neither
                // branch leaves the current shape unchanged.
                case LINE:
                    if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.LINE) {//直线
                        controlView.setShape(2);
                    } else if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.ARROW) {//箭头
                        controlView.setShape(13);
                    }
                    break;
                case CIRCLE:
                    if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.CIRCLE_EMPTY) {//空心圆
                        controlView.setShape(6);
                    } else if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.CIRCLE_SINCERE) {//实心圆
                        controlView.setShape(10);
                    }
                    break;
                case RECT:
                    if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.RECT_EMPTY) {//空心矩形
                        controlView.setShape(5);
                    } else if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.RECT_SINCERE) {//实心矩形
                        controlView.setShape(9);
                    }
                    break;
                case TRIANGLE:
                    if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.RIGHT_TRIANGLE) {//直角三角形
                        controlView.setShape(14);
                    } else if (whiteBoardToolBean.getSubTpye() == WhiteBoardToolBean.SubTpye.ISOSCELES_TRIANGLE) {//等腰三角形
                        controlView.setShape(15);
                    }
                    break;
                case TEXT:
                    controlView.setShape(11);
                    break;
                // ERASER and RECT_ERASER are separate tool types with their own codes, 7 and 8,
                // rather than sub-types of one eraser.
                case ERASER:
                    controlView.setShape(7);
                    break;
                case RECT_ERASER:
                    controlView.setShape(8);
                    break;
                default:
                    break;
            }
        }

        //设置画笔粗细
        if (whiteBoardToolBean.getSize() != null) {
            switch (whiteBoardToolBean.getSize()) {
                case SMALL:
                    // getDimensionPixelOffset converts the dimension to whole pixels for the
                    // current screen density, so the same SMALL, MIDDLE or BIG choice gives
                    // different pixel widths on different devices.
                    controlView.setPenWidth(context.getResources().getDimensionPixelOffset(R.dimen.x2));
                    break;
                case MIDDLE:
                    controlView.setPenWidth(context.getResources().getDimensionPixelOffset(R.dimen.x4));
                    break;
                case BIG:
                    controlView.setPenWidth(context.getResources().getDimensionPixelOffset(R.dimen.x9));
                    break;
                default:
                    break;
            }
        }

        //设置文字的大小
        if (whiteBoardToolBean.getTextSize() != null) {
            switch (whiteBoardToolBean.getTextSize()) {
                case SMALL:
                    // Text sizes use their own three dimensions, distinct from the pen widths, and
                    // go to setTextSize rather than setPenWidth.
                    controlView.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.x14));
                    break;
                case MIDDLE:
                    controlView.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.x24));
                    break;
                case BIG:
                    controlView.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.x48));
                    break;
                default:
                    break;
            }
        }

        //设置橡皮擦的粗细
        if (whiteBoardToolBean.getEraserSize() != null) {
            switch (whiteBoardToolBean.getEraserSize()) {
                case SMALL:
                    // Eraser widths reuse the same three dimensions as the pen widths, so a SMALL
                    // eraser and a SMALL pen end up the same width.
                    controlView.setEraserWidth(context.getResources().getDimensionPixelOffset(R.dimen.x2));
                    break;
                case MIDDLE:
                    controlView.setEraserWidth(context.getResources().getDimensionPixelOffset(R.dimen.x4));
                    break;
                case BIG:
                    controlView.setEraserWidth(context.getResources().getDimensionPixelOffset(R.dimen.x9));
                    break;
                default:
                    break;
            }
        }

        //设置画笔颜色
        if (whiteBoardToolBean.getColor() != null) {
            switch (whiteBoardToolBean.getColor()) {
                case RED:
                    // Colours are passed as #RRGGBB strings, not as int colour values.
                    controlView.setPenColor("#EF4C4F");
                    break;
                case ORANGE:
                    controlView.setPenColor("#FF9F5D");
                    break;
                case BLUE:
                    controlView.setPenColor("#2BA6F3");
                    break;
                case GREEN:
                    controlView.setPenColor("#39CF64");
                    break;
                case BLACK:
                    controlView.setPenColor("#000000");
                    break;
                case WHITE:
                    controlView.setPenColor("#FFFFFF");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setWhiteBoardOnclickListener(WhiteBoardAClickListener whiteClickListener) {
        if (controlView != null) {
            controlView.setWhiteBoardOnclickListener(whiteClickListener);
        }
    }
}
