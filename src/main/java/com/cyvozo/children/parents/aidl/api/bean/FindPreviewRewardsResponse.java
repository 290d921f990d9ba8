package com.cyvozo.children.parents.aidl.api.bean;

import java.util.List;

public class FindPreviewRewardsResponse {
    private Integer obtainValue;
    private int totalReward;
    private List<RewardDetail> rewardDetailList;

    public Integer getObtainValue() {
        return obtainValue;
    }

    public void setObtainValue(Integer obtainValue) {
        this.obtainValue = obtainValue;
    }

    public int getTotalReward() {
        return totalReward;
    }

    public void setTotalReward(int totalReward) {
        this.totalReward = totalReward;
    }

    public List<RewardDetail> getRewardDetailList() {
        return rewardDetailList;
    }

    public void setRewardDetailList(List<RewardDetail> rewardDetailList) {
        this.rewardDetailList = rewardDetailList;
    }

    public static class RewardDetail {
        private int page;
        private int level;
        private int reward;
        private boolean answered;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        public boolean getAnswered() {
            return answered;
        }

        public boolean isAnswered() {
            return answered;
        }

        public void setAnswered(boolean answered) {
            this.answered = answered;
        }
    }
}
