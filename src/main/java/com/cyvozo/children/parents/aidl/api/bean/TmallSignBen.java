package com.cyvozo.children.parents.aidl.api.bean;

import java.io.Serializable;

public class TmallSignBen implements Serializable {
    private static final long serialVersionUID = 1L;
    private String encode;
    private String signature;
    private String signatureMethod;
    private String time;
    private InviteBanners inviteBanners;
    private int unReadLesCount;
    private int unEvaluateCount;
    private int unReadExchangeCount;

    public String getEncode() {
        return encode;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignatureMethod() {
        return signatureMethod;
    }

    public void setSignatureMethod(String signatureMethod) {
        this.signatureMethod = signatureMethod;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public InviteBanners getInviteBanners() {
        return inviteBanners;
    }

    public void setInviteBanners(InviteBanners inviteBanners) {
        this.inviteBanners = inviteBanners;
    }

    public int getUnReadLesCount() {
        return unReadLesCount;
    }

    public void setUnReadLesCount(int unReadLesCount) {
        this.unReadLesCount = unReadLesCount;
    }

    public int getUnEvaluateCount() {
        return unEvaluateCount;
    }

    public void setUnEvaluateCount(int unEvaluateCount) {
        this.unEvaluateCount = unEvaluateCount;
    }

    public int getUnReadExchangeCount() {
        return unReadExchangeCount;
    }

    public void setUnReadExchangeCount(int unReadExchangeCount) {
        this.unReadExchangeCount = unReadExchangeCount;
    }

    public static class InviteBanners implements Serializable {
        private static final long serialVersionUID = 1L;
        private String image;
        private String link;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
