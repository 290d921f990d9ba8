package com.cyvozo.children.parents.aidl.api.bean;

/**
 * Energy fruit won in a live lesson: total, its parts (attendance, likes), whether the child was late
 * and whether homework follows.
 */
public class AddFruitBean {

    private Integer total;
    private boolean late;
    private boolean hasHomework;
    private Detail detail;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public boolean getLate() {
        return late;
    }

    public void setLate(boolean late) {
        this.late = late;
    }

    public boolean getHasHomework() {
        return hasHomework;
    }

    public void setHasHomework(boolean hasHomework) {
        this.hasHomework = hasHomework;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public static class Detail {

        private Integer attendance;
        private Integer giveGood;

        public Integer getAttendance() {
            return attendance;
        }

        public void setAttendance(Integer attendance) {
            this.attendance = attendance;
        }

        public Integer getGiveGood() {
            return giveGood;
        }

        public void setGiveGood(Integer giveGood) {
            this.giveGood = giveGood;
        }
    }
}
