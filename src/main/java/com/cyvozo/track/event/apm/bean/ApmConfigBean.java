/*
 * Holds the APM configuration parsed from JSON: enable switches and sample rates as ints, a ping
 * URL, and a list of "stag" URLs. It sets no defaults, so any key missing from the JSON leaves 0
 * or null. It only carries values and does not range-check rates or interpret switches.
 */
package com.cyvozo.track.event.apm.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApmConfigBean {
    /**
     * The switch is an int, not a boolean, so an absent key reads as 0, the same as an explicit 0.
     */
    @SerializedName("apm_enable")
    private int apmEnable;
    @SerializedName("upload_enable")
    private int uploadEnable;
    @SerializedName("http_socket_enable")
    private int httpSocketEnable;
    @SerializedName("http_socket_sample_rate")
    private int httpSocketSampleRate;
    /**
     * Neither the range nor the unit of this rate is checked here.
     */
    @SerializedName("sample_rate")
    private int sampleRate;
    @SerializedName("ping_url")
    private String pingUrl;
    @SerializedName("ping_sample_rate")
    private int pingSampleRate;
    /**
     * Is null when the key is absent. The getter and setter share the list reference directly.
     */
    @SerializedName("stag_urls")
    private List<String> stagUrls;

    public int getApmEnable() {
        return apmEnable;
    }

    public int getHttpSocketEnable() {
        return httpSocketEnable;
    }

    public int getHttpSocketSampleRate() {
        return httpSocketSampleRate;
    }

    public int getPingSampleRate() {
        return pingSampleRate;
    }

    public String getPingUrl() {
        return pingUrl;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public List<String> getStagUrls() {
        return stagUrls;
    }

    public int getUploadEnable() {
        return uploadEnable;
    }

    public void setApmEnable(int apmEnable) {
        this.apmEnable = apmEnable;
    }

    public void setHttpSocketEnable(int httpSocketEnable) {
        this.httpSocketEnable = httpSocketEnable;
    }

    public void setHttpSocketSampleRate(int httpSocketSampleRate) {
        this.httpSocketSampleRate = httpSocketSampleRate;
    }

    public void setPingSampleRate(int pingSampleRate) {
        this.pingSampleRate = pingSampleRate;
    }

    public void setPingUrl(String pingUrl) {
        this.pingUrl = pingUrl;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setStagUrls(List<String> stagUrls) {
        this.stagUrls = stagUrls;
    }

    public void setUploadEnable(int uploadEnable) {
        this.uploadEnable = uploadEnable;
    }

    /**
     * Prints all eight fields for logging. Note the snake_case label used for the HTTP socket
     * sample rate.
     */
    @Override
    public String toString() {
        return "ApmConfigBean{" +
                "apmEnable=" + apmEnable +
                ", uploadEnable=" + uploadEnable +
                ", httpSocketEnable=" + httpSocketEnable +
                ", http_socket_sample_rate=" + httpSocketSampleRate +
                ", sampleRate=" + sampleRate +
                ", pingUrl='" + pingUrl + '\'' +
                ", pingSampleRate=" + pingSampleRate +
                ", stagUrls=" + stagUrls +
                '}';
    }
}
