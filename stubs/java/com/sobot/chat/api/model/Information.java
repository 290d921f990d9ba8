// Stand-in for the Sobot customer-service SDK 2.x (com.sobot.chat), not served by Maven Central.
package com.sobot.chat.api.model;

import java.io.Serializable;
import java.util.Map;

/** Who opens the customer-service chat, handed to the chat screen. */
public class Information implements Serializable {
    private String appkey;
    private String uid;
    private String uname;
    private String realname;
    private String tel;
    private String email;
    private String qq;
    private String face;
    private String remark;
    private String visitTitle;
    private String visitUrl;
    private Map<String, String> customInfo;
    private String skillSetId;
    private int initModeType;
    private boolean artificialIntelligence;
    private int artificialIntelligenceNum;
    private boolean useVoice;

    public void setAppkey(String appkey) { this.appkey = appkey; }
    public String getAppkey() { return appkey; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUid() { return uid; }
    public void setUname(String uname) { this.uname = uname; }
    public String getUname() { return uname; }
    public void setRealname(String realname) { this.realname = realname; }
    public String getRealname() { return realname; }
    public void setTel(String tel) { this.tel = tel; }
    public String getTel() { return tel; }
    public void setEmail(String email) { this.email = email; }
    public String getEmail() { return email; }
    public void setQq(String qq) { this.qq = qq; }
    public String getQq() { return qq; }
    public void setFace(String face) { this.face = face; }
    public String getFace() { return face; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getRemark() { return remark; }
    public void setVisitTitle(String visitTitle) { this.visitTitle = visitTitle; }
    public String getVisitTitle() { return visitTitle; }
    public void setVisitUrl(String visitUrl) { this.visitUrl = visitUrl; }
    public String getVisitUrl() { return visitUrl; }
    public void setCustomInfo(Map<String, String> customInfo) { this.customInfo = customInfo; }
    public Map<String, String> getCustomInfo() { return customInfo; }
    public void setSkillSetId(String skillSetId) { this.skillSetId = skillSetId; }
    public String getSkillSetId() { return skillSetId; }
    public void setInitModeType(int initModeType) { this.initModeType = initModeType; }
    public int getInitModeType() { return initModeType; }
    public void setArtificialIntelligence(boolean value) { this.artificialIntelligence = value; }
    public boolean isArtificialIntelligence() { return artificialIntelligence; }
    public void setArtificialIntelligenceNum(int value) { this.artificialIntelligenceNum = value; }
    public int getArtificialIntelligenceNum() { return artificialIntelligenceNum; }
    public void setUseVoice(boolean useVoice) { this.useVoice = useVoice; }
    public boolean isUseVoice() { return useVoice; }
}
