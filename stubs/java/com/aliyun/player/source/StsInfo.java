// Stand-in for the Aliyun player SDK (com.aliyun.player.source.StsInfo): temporary credentials for list playback.
package com.aliyun.player.source;

public class StsInfo {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String region;

    public String getAccessKeyId() { return accessKeyId; }

    public void setAccessKeyId(String v) { accessKeyId = v; }

    public String getAccessKeySecret() { return accessKeySecret; }

    public void setAccessKeySecret(String v) { accessKeySecret = v; }

    public String getSecurityToken() { return securityToken; }

    public void setSecurityToken(String v) { securityToken = v; }

    public String getRegion() { return region; }

    public void setRegion(String v) { region = v; }
}
