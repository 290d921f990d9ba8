/*
 * Int constants for the drawing mode, kept only in source. AbsShape checks the literal 2, which
 * matches MODEL_ERASE.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ModelType {
    int MODEL_NORMAL = 1;
    int MODEL_ERASE = 2;
}
