package com.cyvozo.children.parents.am.util;

/**
 * The classroom game addresses the server hands out. No configuration the app loads fills them yet, so both are
 * empty and the courseware falls back to the AppConstants defaults.
 */
public final class ShortVideoInfoRepository {

    private static final ShortVideoInfoRepository INSTANCE = new ShortVideoInfoRepository();

    private String classroomGameUrl = "";
    private String classroomGameUrlNew = "";

    public static ShortVideoInfoRepository getInstance() {
        return INSTANCE;
    }

    public String getClassroomGameUrl() {
        return classroomGameUrl;
    }

    public String getClassroomGameUrlNew() {
        return classroomGameUrlNew;
    }
}
