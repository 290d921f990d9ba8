/*
 * Integer codes for previous, current, total and next page, kept only in source and gone after
 * compilation.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CoursewarePageProgress {
    //  上一页
    int BEFORE = 0;
    //    当前页
    int CURRENT = 1;
    //    总页
    int MAX = 2;
    //    下一页
    int NEXT = 3;
}
