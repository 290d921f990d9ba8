package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

public class VideoSquareShotPreviewBean {
    private int total;
    private List<Item> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    public static class Item {
        private long lessonId;
        private long contentId;
        private String coverImg;
        private String subjectWord;
        private String subjectColor;
        private String title;
        private int energyNum;
        private long startTime;
        private long endTime;
        private boolean hasExcellent;
        private int contentTopicNum;

        public long getLessonId() {
            return lessonId;
        }

        public void setLessonId(long lessonId) {
            this.lessonId = lessonId;
        }

        public long getContentId() {
            return contentId;
        }

        public void setContentId(long contentId) {
            this.contentId = contentId;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getSubjectWord() {
            return subjectWord;
        }

        public void setSubjectWord(String subjectWord) {
            this.subjectWord = subjectWord;
        }

        public String getSubjectColor() {
            return subjectColor;
        }

        public void setSubjectColor(String subjectColor) {
            this.subjectColor = subjectColor;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getEnergyNum() {
            return energyNum;
        }

        public void setEnergyNum(int energyNum) {
            this.energyNum = energyNum;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public boolean getHasExcellent() {
            return hasExcellent;
        }

        public boolean isHasExcellent() {
            return hasExcellent;
        }

        public void setHasExcellent(boolean hasExcellent) {
            this.hasExcellent = hasExcellent;
        }

        public int getContentTopicNum() {
            return contentTopicNum;
        }

        public void setContentTopicNum(int contentTopicNum) {
            this.contentTopicNum = contentTopicNum;
        }
    }
}
