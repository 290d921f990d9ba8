/*
 * Int constants for each whiteboard shape or tool, numbered 0 through 15. Retention is SOURCE, so
 * the annotation is gone after compilation and only the int values remain at runtime.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ShapeType {
    int SHAPE_NOACTION = 0;
    int SHAPE_PATH = 1;
    int SHAPE_LINE = 2;
    int SHAPE_CIRCLE = 3;
    int SHAPE_SQUARE = 4;
    int SHAPE_RECT = 5;
    int SHAPE_OVAL = 6;
    int SHAPE_ERASER = 7;
    int SHAPE_RECT_ERASER = 8;
    int SHAPE_RECT_SINCERE = 9;
    int SHAPE_OVAL_SINCERE = 10;
    int SHAPE_TEXT = 11;
    /**
     * IMAGE has no SHAPE_ prefix, but it continues the same numbering.
     */
    int IMAGE = 12;
    int SHAPE_ARROW=13;
    int SHAPE_RIGHT_TRIANGLE=14;// 直角三角形
    int SHAPE_ISOSCELES_TRIANGLE=15;// 等腰三角形
}
