package com.cyvozo.children.parents.aidl.api.bean;

import java.io.Serializable;
import java.util.List;

/** The daily sign-in: today's points and the 7-day strip. */
public class SignBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean signInSuccess;
    private int todayPoints;
    private int continueDays;
    private List<SignInRecord> signInRecords;

    public boolean getSignInSuccess() {
        return signInSuccess;
    }

    public boolean isSignInSuccess() {
        return signInSuccess;
    }

    public void setSignInSuccess(boolean signInSuccess) {
        this.signInSuccess = signInSuccess;
    }

    public int getTodayPoints() {
        return todayPoints;
    }

    public void setTodayPoints(int todayPoints) {
        this.todayPoints = todayPoints;
    }

    public int getContinueDays() {
        return continueDays;
    }

    public void setContinueDays(int continueDays) {
        this.continueDays = continueDays;
    }

    public List<SignInRecord> getSignInRecords() {
        return signInRecords;
    }

    public void setSignInRecords(List<SignInRecord> signInRecords) {
        this.signInRecords = signInRecords;
    }

    public static class SignInRecord implements Serializable {
        private static final long serialVersionUID = 1L;
        private int point;
        private boolean lighted;
        private boolean isToday;
        private long date;

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public boolean getLighted() {
            return lighted;
        }

        public boolean isLighted() {
            return lighted;
        }

        public void setLighted(boolean lighted) {
            this.lighted = lighted;
        }

        public boolean getIsToday() {
            return isToday;
        }

        public boolean isIsToday() {
            return isToday;
        }

        public void setIsToday(boolean isToday) {
            this.isToday = isToday;
        }

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }
    }
}
