package com.cyvozo.children.parents.am.utils.log;

/**
 * The parameters of the current classroom socket connection (lesson start time and type, uuid and
 * url), kept by the socket code and read when lesson events are reported.
 */
public final class PassiveData {

    private static final PassiveData INSTANCE = new PassiveData();

    private long lessonStart;
    private int lessonType;
    private String uuid;
    private String url;

    private PassiveData() {
    }

    public static PassiveData getInstance() {
        return INSTANCE;
    }

    public long getLessonStart() {
        return lessonStart;
    }

    public void setLessonStart(long lessonStart) {
        this.lessonStart = lessonStart;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
