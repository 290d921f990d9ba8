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
        private String level;
        private int reward;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }
    }
}
