/*
 * Integer codes for ordinary courseware pages, real video and in-class practice; no constant here
 * takes 1, so the codes are not contiguous.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CoursewarePageType {

    /**
     * 普通课件页
     */
    int NORMAL = 0;
    /**
     * 真实视频
     */
    int VIDEO = 2;

    /**
     * 随堂练
     */
    int PRACTICE = 3;
}
