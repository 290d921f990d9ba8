/*
 * Lesson kinds, each carrying an integer code; fromType maps a code back to its constant.
 */
package com.cyvozo.children.parents.am.classroom;

/**
 * 功能描述：课程类型
 */
public enum LessonType {

    /** 正常课程 */
    NORMAL(0),

    /** AI课 */
    AI_CLASS(1),

    AI_SCAN_CLASS(99);

    private int type;

    LessonType(int type) {
        this.type = type;
    }

    /**
     * Returns the first constant whose code matches, e.g. 99 gives AI_SCAN_CLASS.
     */
    public static LessonType fromType(int type) {
        for (LessonType classType : values()) {
            if (classType.getType() == type) {
                return classType;
            }
        }
        // 未匹配时默认返回 NORMAL
        return NORMAL;
    }

    public int getType() {
        return type;
    }

}
