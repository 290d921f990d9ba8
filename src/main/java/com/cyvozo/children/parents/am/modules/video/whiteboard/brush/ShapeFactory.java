/*
 * Turns the whiteboard's integer tool code into two things: a drawing shape for local touch input,
 * and the option bean, name and id attached to an outgoing whiteboard event. Both methods switch
 * on the same codes, but the handled sets differ. Codes 7, 8, 11, 13, 14 and 15 get their own
 * shape in getShapeType, yet getWhiteBoard sends them through its brush default. Each method falls
 * back to brush for codes it does not list.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.brush;

import androidx.annotation.NonNull;

import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.WhiteBoardEventBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.BrushOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.EllipseOptionsBean;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.LineSegment;
import com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard.drawtools.RectangleOptionsBean;

public class ShapeFactory {

    /**
     * 工厂模式生成工具类
     */
    public static IShape getShapeType(@NonNull IView view, @NonNull int shapeType) {
        // Codes 8 and 9 share RectanglesSincere, and 14 and 15 share Triangle. Only the code-7
        // Eraser is built with model 2; every other shape gets model 1. Codes 0 and 12, negative
        // codes and anything above 15 fall through to a plain Brush, so an unknown code never
        // yields null.
        switch (shapeType) {
            case 1:
                return new Brush(view, 1);
            case 2:
                return new Line(view, 1);
            case 3:
                return new Circle(view, 1);
            case 4:
                return new Square(view, 1);
            case 5:
                return new Rectangle(view, 1);
            case 6:
                return new Oval(view, 1);
            case 7:
                return new Eraser(view, 2);
            case 8:
            case 9:
                return new RectanglesSincere(view, 1);
            case 10:
                return new OvalSincere(view, 1);
            case 11:
                return new Text(view, 1);
            case 13:
                return new LineArrow(view, 1);
            case 14:
            case 15:
                return new Triangle(view, 1);
        }
        return new Brush(view, 1);
    }

    /**
     * 根据工具属性，生成不同的数据对象
     *
     * @param tbean         数据对象
     * @param shapeType     工具属性
     * @param paintWidth    笔宽
     * @param mScale        画板缩放倍数
     * @param paintColor    笔颜色
     * @param whiteboardBeanActionId 数据对象id
     * @return 数据对象
     */
    public static WhiteBoardEventBean getWhiteBoard(WhiteBoardEventBean tbean, int shapeType, float paintWidth, float mScale, String paintColor, double whiteboardBeanActionId) {
        // Every case stores the pen width divided by the board scale and truncated to int, so
        // width 9 at scale 2 becomes 4. A scale of 0 makes the division infinite, and the cast
        // then gives Integer.MAX_VALUE for a positive width. The action id is always the passed id
        // plus one, and the passed bean itself is filled in and returned.
        switch (shapeType) {
            case 1:
                BrushOptionsBean brushOptionsBean = new BrushOptionsBean();
                brushOptionsBean.setBrushRadius((int) (paintWidth / mScale));
                brushOptionsBean.setBrushColor(paintColor);
                tbean.setActionOptions(brushOptionsBean);
                tbean.setActionName("brush");
                tbean.setActionId(whiteboardBeanActionId + 1);
                break;
            case 2:
                // For a line, the scaled width goes into the id field of LineSegment.
                LineSegment lineSegment = new LineSegment();
                lineSegment.setId((int) (paintWidth / mScale));
                lineSegment.setColor(paintColor);
                tbean.setActionOptions(lineSegment);
                tbean.setActionName("line");
                tbean.setActionId(whiteboardBeanActionId + 1);
                break;
            case 3:
                EllipseOptionsBean EllipseOptionsBean = new EllipseOptionsBean();
                EllipseOptionsBean.setFirst((int) (paintWidth / mScale));
                EllipseOptionsBean.setThree(paintColor);
                // Across the ellipse and rectangle cases, second is 1 only for codes 9 and 10,
                // which getShapeType maps to the fill-style shapes, and third is 1 only for codes
                // 3 and 4.
                EllipseOptionsBean.setSecond(0);
                EllipseOptionsBean.setThird(1);
                tbean.setActionOptions(EllipseOptionsBean);
                tbean.setActionName("ellipse");
                tbean.setActionId(whiteboardBeanActionId + 1);
                break;
            case 4:
                // Code 4 is sent under the rectangle name and differs from code 5 only in third
                // being 1.
                RectangleOptionsBean squareOptionsBean = new RectangleOptionsBean();
                squareOptionsBean.setFirst((int) (paintWidth / mScale));
                squareOptionsBean.setColor(paintColor);
                squareOptionsBean.setSecond(0);
                squareOptionsBean.setThird(1);
                tbean.setActionOptions(squareOptionsBean);
                tbean.setActionName("rectangle");
                tbean.setActionId(whiteboardBeanActionId + 1);
                break;
            case 5:
                RectangleOptionsBean RectangleOptionsBeans = new RectangleOptionsBean();
                RectangleOptionsBeans.setFirst((int) (paintWidth / mScale));
                RectangleOptionsBeans.setColor(paintColor);
                RectangleOptionsBeans.setSecond(0);
                RectangleOptionsBeans.setThird(0);
                tbean.setActionOptions(RectangleOptionsBeans);
                tbean.setActionName("rectangle");
                tbean.setActionId(whiteboardBeanActionId + 1);
                break;
            case 6:
                EllipseOptionsBean ellipseOptionsBeans = new EllipseOptionsBean();
                ellipseOptionsBeans.setFirst((int) (paintWidth / mScale));
                ellipseOptionsBeans.setThree(paintColor);
                ellipseOptionsBeans.setSecond(0);
                ellipseOptionsBeans.setThird(0);
                tbean.setActionOptions(ellipseOptionsBeans);
                tbean.setActionName("ellipse");
                tbean.setActionId(whiteboardBeanActionId + 1);
                break;
            case 9:
                RectangleOptionsBean RectangleOptionsBean = new RectangleOptionsBean();
                RectangleOptionsBean.setFirst((int) (paintWidth / mScale));
                RectangleOptionsBean.setColor(paintColor);
                RectangleOptionsBean.setSecond(1);
                RectangleOptionsBean.setThird(0);
                tbean.setActionOptions(RectangleOptionsBean);
                tbean.setActionName("rectangle");
                tbean.setActionId(whiteboardBeanActionId + 1);
                break;
            case 10:
                EllipseOptionsBean OvalOptionsBean = new EllipseOptionsBean();
                OvalOptionsBean.setFirst((int) (paintWidth / mScale));
                OvalOptionsBean.setThree(paintColor);
                OvalOptionsBean.setSecond(1);
                OvalOptionsBean.setThird(0);
                tbean.setActionOptions(OvalOptionsBean);
                tbean.setActionName("ellipse");
                tbean.setActionId(whiteboardBeanActionId + 1);
                break;
            // Codes 7, 8, 11, 13, 14 and 15, and any other unlisted code, are sent as brush
            // actions.
            default:
                BrushOptionsBean defaultBrushOptionsBean = new BrushOptionsBean();
                defaultBrushOptionsBean.setBrushRadius((int) (paintWidth / mScale));
                defaultBrushOptionsBean.setBrushColor(paintColor);
                tbean.setActionOptions(defaultBrushOptionsBean);
                tbean.setActionName("brush");
                tbean.setActionId(whiteboardBeanActionId + 1);
                break;
        }

        return tbean;
    }
}
