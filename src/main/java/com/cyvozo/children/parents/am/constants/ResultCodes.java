/*
 * Collects the string result codes "1" through "5" and "99" as constants in an annotation that is
 * kept only in source, so it has no presence at runtime.
 */
package com.cyvozo.children.parents.am.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ResultCodes {
    String CODE_1 = "1";
    String CODE_2 = "2";
    String CODE_3 = "3";
    String CODE_4 = "4";
    String CODE_5 = "5";
    String CODE_99 = "99";
}
