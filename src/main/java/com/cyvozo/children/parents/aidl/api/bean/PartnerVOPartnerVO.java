package com.cyvozo.children.parents.aidl.api.bean;

/** The study companion of the AI-course home: its pictures and what it says (goParkVoice once the child has one,
 * getPartnerVoice before). */
public class PartnerVOPartnerVO {
    private Boolean hasPartner;
    private PartnerRemindVoice goParkVoice;
    private PartnerRemindVoice getPartnerVoice;
    private PartnerRemindVoice partnerRemindVoice;
    private PartnerRemindVoice partnerSimpleVoice;
    private PartnerImage partnerImage;
    private Boolean hasDemon;
    private String demonImageUrl;

    public Boolean getHasPartner() {
        return hasPartner;
    }

    public Boolean isHasPartner() {
        return hasPartner;
    }

    public void setHasPartner(Boolean hasPartner) {
        this.hasPartner = hasPartner;
    }

    public PartnerRemindVoice getGoParkVoice() {
        return goParkVoice;
    }

    public void setGoParkVoice(PartnerRemindVoice goParkVoice) {
        this.goParkVoice = goParkVoice;
    }

    public PartnerRemindVoice getGetPartnerVoice() {
        return getPartnerVoice;
    }

    public void setGetPartnerVoice(PartnerRemindVoice getPartnerVoice) {
        this.getPartnerVoice = getPartnerVoice;
    }

    public PartnerRemindVoice getPartnerRemindVoice() {
        return partnerRemindVoice;
    }

    public void setPartnerRemindVoice(PartnerRemindVoice partnerRemindVoice) {
        this.partnerRemindVoice = partnerRemindVoice;
    }

    public PartnerRemindVoice getPartnerSimpleVoice() {
        return partnerSimpleVoice;
    }

    public void setPartnerSimpleVoice(PartnerRemindVoice partnerSimpleVoice) {
        this.partnerSimpleVoice = partnerSimpleVoice;
    }

    public PartnerImage getPartnerImage() {
        return partnerImage;
    }

    public void setPartnerImage(PartnerImage partnerImage) {
        this.partnerImage = partnerImage;
    }

    public Boolean getHasDemon() {
        return hasDemon;
    }

    public Boolean isHasDemon() {
        return hasDemon;
    }

    public void setHasDemon(Boolean hasDemon) {
        this.hasDemon = hasDemon;
    }

    public String getDemonImageUrl() {
        return demonImageUrl;
    }

    public void setDemonImageUrl(String demonImageUrl) {
        this.demonImageUrl = demonImageUrl;
    }

    public static class PartnerImage {
        private String simple;
        private String say;

        public String getSimple() {
            return simple;
        }

        public void setSimple(String simple) {
            this.simple = simple;
        }

        public String getSay() {
            return say;
        }

        public void setSay(String say) {
            this.say = say;
        }
    }
}
