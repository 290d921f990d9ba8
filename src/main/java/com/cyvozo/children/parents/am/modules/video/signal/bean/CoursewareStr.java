/*
 * String tags naming courseware formats: old Office decks, zmg for middle school, zmg2.0 for early
 * years, and zml, kept only in source.
 */
package com.cyvozo.children.parents.am.modules.video.signal.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CoursewareStr {
    /**
     * 老课件  office
     */
    String NORMAL = "Office";

    /**
     * zmg  中学
     */
    String ZMG = "zmg";

    /**
     * zmg  幼小
     */
    String ZMG2 = "zmg2.0";

    /**
     * zml  中学
     */
    String ZML = "zml";
}
