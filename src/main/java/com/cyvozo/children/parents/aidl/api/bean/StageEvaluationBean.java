package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

public class StageEvaluationBean {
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
        private int id;
        private String iconWord;
        private String iconColor;
        private String name;
        private int state;
        private long createTime;
        private int questionCount;
        private boolean corrected;
        private String link;
        private String reLink;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIconWord() {
            return iconWord;
        }

        public void setIconWord(String iconWord) {
            this.iconWord = iconWord;
        }

        public String getIconColor() {
            return iconColor;
        }

        public void setIconColor(String iconColor) {
            this.iconColor = iconColor;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(int questionCount) {
            this.questionCount = questionCount;
        }

        public boolean getCorrected() {
            return corrected;
        }

        public boolean isCorrected() {
            return corrected;
        }

        public void setCorrected(boolean corrected) {
            this.corrected = corrected;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getReLink() {
            return reLink;
        }

        public void setReLink(String reLink) {
            this.reLink = reLink;
        }
    }
}
