/*
 * Carries the profile page data read by Gson: user name, avatar, sex, counters, point balances,
 * banner and link data, and login state. Nested static classes hold the member level, the applet
 * or banner entries, and the unlocked class-hour counts. Some String getters turn null into ""
 * while others return the raw value, so callers must check each getter before relying on a
 * non-null result. The memberGrowth field has two getter and setter pairs that read and write the
 * same value.
 */
package com.cyvozo.children.parents.aidl.api.bean;

import com.google.gson.annotations.SerializedName;

public class MeDetailBean {
    private String name;
    private String avatar;

    /**
     * Starts at -1 rather than 0. Gson builds the object through the implicit no-arg constructor,
     * so sex stays -1 when the JSON has no sex key.
     */
    private int sex = -1;
    private String sharePosterUrl;
    private CourseOtherBean kidsRemainCourse;
    private MemberGrowthVOBean memberGrowth;
    private int unReadLesCount;
    private int unReadExchangeCount;
    private int unEvaluateCount;
    /**
     * 彩虹果币
     */
    @SerializedName(value = "rainbowPoint")
    private int rainbowPoint;
    private int expiredRainbowPoint;
    private String expressCheck;
    //    任务中心跳转链接
    private String taskCenterV2Url;
    /**
     * The JSON key rainbowH5 fills rainbowUrlBean, and on the next line tmallSign fills
     * tmallSignBen.
     */
    @SerializedName("rainbowH5") private RainbowUrlBean rainbowUrlBean;//果币商城
    @SerializedName("tmallSign") private TmallSignBen tmallSignBen;//天猫签到
    private boolean hasEduBox;
    private boolean hasSigned;


    /**
     * Stored as a double, so fractional hour counts such as 1.5 are kept.
     */
    private double o2mCommonClassHour;
    //课堂卡
    private LockClassHour lockClassHour;

    //    邀请有礼banner
    private WeChatAppletBean inviteBanners;
    private String selectClassUrl;
    /**
     * Uses HomeDetailBean's nested AppointBannerBean type instead of a class defined in this file.
     */
    private HomeDetailBean.AppointBannerBean groupon;//组团banner
    //    微信小程序端
    private WeChatAppletBean weChatApplet;
    private boolean paid;
    private int bannerType;
    //    超级C点击领课时底部弹窗
    private String unlockClassHourUrl;
    //    登录状态
    private boolean logined;

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public String getName() {
        return name;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public boolean isHasEduBox() {
        return hasEduBox;
    }

    public void setHasEduBox(boolean hasEduBox) {
        this.hasEduBox = hasEduBox;
    }

    public HomeDetailBean.AppointBannerBean getGroupon() {
        return groupon;
    }

    public void setGroupon(HomeDetailBean.AppointBannerBean groupon) {
        this.groupon = groupon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public CourseOtherBean getKidsRemainCourse() {
        return kidsRemainCourse;
    }

    public void setKidsRemainCourse(CourseOtherBean kidsRemainCourse) {
        this.kidsRemainCourse = kidsRemainCourse;
    }

    public MemberGrowthVOBean getMemberGrowth() {
        return memberGrowth;
    }

    public void setMemberGrowth(MemberGrowthVOBean memberGrowth) {
        this.memberGrowth = memberGrowth;
    }


    public int getUnReadLesCount() {
        return unReadLesCount;
    }

    public void setUnReadLesCount(int unReadLesCount) {
        this.unReadLesCount = unReadLesCount;
    }

    public String getSharePosterUrl() {
        // Returns "" when no poster URL was sent. getExpressCheck, getSelectClassUrl and
        // getUnlockClassHourUrl do the same.
        return sharePosterUrl == null ? "" : sharePosterUrl;
    }

    public void setSharePosterUrl(String sharePosterUrl) {
        this.sharePosterUrl = sharePosterUrl;
    }

    public boolean isHasSigned() {
        return hasSigned;
    }

    public void setHasSigned(boolean hasSigned) {
        this.hasSigned = hasSigned;
    }

    public WeChatAppletBean getWeChatApplet() {
        return weChatApplet;
    }

    public void setWeChatApplet(WeChatAppletBean weChatApplet) {
        this.weChatApplet = weChatApplet;
    }

    public int getUnReadExchangeCount() {
        return unReadExchangeCount;
    }

    public void setUnReadExchangeCount(int unReadExchangeCount) {
        this.unReadExchangeCount = unReadExchangeCount;
    }

    public int getUnEvaluateCount() {
        return unEvaluateCount;
    }

    public void setUnEvaluateCount(int unEvaluateCount) {
        this.unEvaluateCount = unEvaluateCount;
    }

    public int getRainbowPoint() {
        return rainbowPoint;
    }

    public void setRainbowPoint(int rainbowPoint) {
        this.rainbowPoint = rainbowPoint;
    }

    public int getExpiredRainbowPoint() {
        return expiredRainbowPoint;
    }

    public void setExpiredRainbowPoint(int expiredRainbowPoint) {
        this.expiredRainbowPoint = expiredRainbowPoint;
    }

    public String getExpressCheck() {
        return expressCheck == null ? "" : expressCheck;
    }

    public void setExpressCheck(String expressCheck) {
        this.expressCheck = expressCheck;
    }

    public String getTaskCenterV2Url() {
        // Returns null as stored when the key is missing, unlike getSelectClassUrl.
        return taskCenterV2Url;
    }

    public void setTaskCenterV2Url(String taskCenterV2Url) {
        this.taskCenterV2Url = taskCenterV2Url;
    }

    public RainbowUrlBean getRainbowUrlBean() {
        return rainbowUrlBean;
    }

    public void setRainbowUrlBean(RainbowUrlBean rainbowUrlBean) {
        this.rainbowUrlBean = rainbowUrlBean;
    }

    public TmallSignBen getTmallSignBen() {
        return tmallSignBen;
    }

    public void setTmallSignBen(TmallSignBen tmallSignBen) {
        this.tmallSignBen = tmallSignBen;
    }

    public WeChatAppletBean getInviteBanners() {
        return inviteBanners;
    }

    public void setInviteBanners(WeChatAppletBean inviteBanners) {
        this.inviteBanners = inviteBanners;
    }

    public String getSelectClassUrl() {
        return selectClassUrl == null ? "" : selectClassUrl;
    }

    public void setSelectClassUrl(String selectClassUrl) {
        this.selectClassUrl = selectClassUrl;
    }

    public double getO2mCommonClassHour() {
        return o2mCommonClassHour;
    }

    public void setO2mCommonClassHour(double o2mCommonClassHour) {
        this.o2mCommonClassHour = o2mCommonClassHour;
    }

    public LockClassHour getLockClassHour() {
        return lockClassHour;
    }

    public void setLockClassHour(LockClassHour lockClassHour) {
        this.lockClassHour = lockClassHour;
    }

    @Override
    public String toString() {
        // Prints only a subset of the fields. Sex, banners, URLs, class hours and the paid flag
        // are not shown.
        return "MeDetailBean{" +
                "name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", weChatApplet=" + weChatApplet +
                ", logined=" + logined +
                ", kidsRemainCourse=" + kidsRemainCourse +
                ", memberGrowth=" + memberGrowth +
                ", unReadLesCount=" + unReadLesCount +
                ", unEvaluateCount=" + unEvaluateCount +
                ", rainbowPoint=" + rainbowPoint +
                ", rainbowUrlBean=" + rainbowUrlBean +
                ", tmallSignBen=" + tmallSignBen +
                '}';
    }


    public String getUnlockClassHourUrl() {
        return unlockClassHourUrl == null ? "" : unlockClassHourUrl;
    }

    public void setUnlockClassHourUrl(String unlockClassHourUrl) {
        this.unlockClassHourUrl = unlockClassHourUrl;
    }

    public boolean isLogined() {
        return logined;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * 等级详情
     */
    public static class MemberGrowthVOBean {
        /**
         * Level fields default to 0 or null when the JSON has no memberGrowth data. Their getters
         * return the values as stored.
         */
        private int levelNumber;
        private String levelName;
        private String levelIcon;

        public int getLevelNumber() {
            return levelNumber;
        }

        public void setLevelNumber(int levelNumber) {
            this.levelNumber = levelNumber;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }
    }

    /**
     * Reads the same memberGrowth field as getMemberGrowth, and setMemberGrowthVO writes that
     * field too. The last call to either setter wins.
     */
    public MemberGrowthVOBean getMemberGrowthVO() {
        return memberGrowth;
    }

    public void setMemberGrowthVO(MemberGrowthVOBean memberGrowthVO) {
        this.memberGrowth = memberGrowthVO;
    }


    /**
     * Used for both weChatApplet and inviteBanners. Here only getMiniProgramId and getRemarks
     * replace null with "".
     */
    public static class WeChatAppletBean {

        private String eventId;
        private String link;
        private String image;
        private String title;
        private String miniProgramId;
        //        福利备注
        private String remarks;

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMiniProgramId() {
            return miniProgramId == null ? "" : miniProgramId;
        }

        public void setMiniProgramId(String miniProgramId) {
            this.miniProgramId = miniProgramId;
        }

        public String getRemarks() {
            return remarks == null ? "" : remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }

    /**
     * Two integer counts that stay 0 when their keys are absent. The whole object is null when the
     * JSON has no lockClassHour key.
     */
    public static class LockClassHour {

        private int haveUnlocked;
        private int needUnlock;

        public int getHaveUnlocked() {
            return haveUnlocked;
        }

        public void setHaveUnlocked(int haveUnlocked) {
            this.haveUnlocked = haveUnlocked;
        }

        public int getNeedUnlock() {
            return needUnlock;
        }

        public void setNeedUnlock(int needUnlock) {
            this.needUnlock = needUnlock;
        }
    }

}
