/*
 * Lists lesson states and converts between them and integer codes 0 to 6. getValue and getType are
 * inverses for the seven coded states. UNKNOWN_STATE has no code of its own.
 */
package com.cyvozo.children.parents.aidl.api.bean;

/**
 * 课程状态
 */

public enum LessonStatus
{
    // 未定义
    UNKNOWN_STATE,
    // 待开课
    WAIT_TO_START,
    // 待老师进入
    WAIT_FOR_TEACHER,
    // 上课中
    IN_LESSON,
    // 已取消
    LESSON_CANCELED,
    // 缺勤
    ABSENTEEISM,
    // 已结课
    LESSON_END,
    //待上课
    WAIT_FOR_STUDENT;

    /**
     * getType returns this value for any integer it does not recognize. It is a public non-final
     * static, so changing it anywhere changes that fallback for every caller.
     */
    public static LessonStatus defaultType = WAIT_TO_START;

    public int getValue()
    {
        switch (this)
        {
            case WAIT_TO_START:
                return 0;
            case WAIT_FOR_TEACHER:
                return 1;
            case IN_LESSON:
                return 2;
            case LESSON_END:
                return 3;
            case ABSENTEEISM:
                return 4;
            case LESSON_CANCELED:
                return 5;
            case WAIT_FOR_STUDENT:
                return 6;
        }
        // Only UNKNOWN_STATE reaches this line, and it returns 0, the same code as WAIT_TO_START.
        // So getType(UNKNOWN_STATE.getValue()) yields WAIT_TO_START, not UNKNOWN_STATE.
        return 0;
    }

    public static LessonStatus getType(int status)
    {
        // Starts from defaultType, so an unmatched code such as 7 or -1 returns defaultType
        // (WAIT_TO_START unless it has been reassigned).
        LessonStatus type = defaultType;
        switch (status)
        {
            case 0:
                type = WAIT_TO_START;
                break;
            case 1:
                type = WAIT_FOR_TEACHER;
                break;
            case 2:
                type = IN_LESSON;
                break;
            case 3:
                type = LESSON_END;
                break;
            case 4:
                type = ABSENTEEISM;
                break;
            case 5:
                type = LESSON_CANCELED;
                break;
            case 6:
                type = WAIT_FOR_STUDENT;
                break;
        }
        return type;
    }
}
