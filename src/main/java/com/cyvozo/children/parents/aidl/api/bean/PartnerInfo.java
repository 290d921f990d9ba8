package com.cyvozo.children.parents.aidl.api.bean;

import com.cyvozo.children.parents.aidl.R;

/** The study companion of the child. Its end-of-lesson pictures are the fox's, the one companion whose art the
 * app holds. */
public class PartnerInfo {
    private String partnerId;
    private String partnerName;
    private String partnerImage;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getPartnerImage() {
        return partnerImage;
    }

    public void setPartnerImage(String partnerImage) {
        this.partnerImage = partnerImage;
    }

    /** The picture shown when the child got fruit. */
    public int getYesIcon() {
        return R.drawable.end_fox_1;
    }

    /** The picture shown when the child got none. */
    public int getNoIcon() {
        return R.drawable.end_fox_2;
    }
}
