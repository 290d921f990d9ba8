/*
 * Holds six link strings, each bound to a JSON key for Gson through SerializedName. Getters never
 * return null: a missing or null value comes back as an empty string. toString prints the raw
 * fields instead.
 */
package com.cyvozo.children.parents.aidl.api.bean;

import com.google.gson.annotations.SerializedName;

public class RainbowUrlBean {

    /**
     * The JSON key, not the field name, decides the match. A field can be renamed freely, but
     * changing the key string stops that value from being filled.
     */
    @SerializedName("taskCenter")
    private String taskCenterUrl;

    @SerializedName("extractCoins")
    private String extractCoinsUrl;

    @SerializedName("scoreMall")
    private String scoreMallUrl;

    @SerializedName("tmallShoppingGuide")
    private String tmallShoppingGuideUrl;

    @SerializedName("tmallOrder")
    private String tmallOrderUrl;

    @SerializedName("classExchange")
    private String classExchangeUrl;

    /**
     * Returns an empty string when the field is null, so callers can use the result without a null
     * check. The other five getters follow the same rule.
     */
    public String getClassExchangeUrl() {
        return classExchangeUrl == null ? "" : classExchangeUrl;
    }

    public String getExtractCoinsUrl() {
        return extractCoinsUrl == null ? "" : extractCoinsUrl;
    }

    public String getScoreMallUrl() {
        return scoreMallUrl == null ? "" : scoreMallUrl;
    }

    public String getTaskCenterUrl() {
        return taskCenterUrl == null ? "" : taskCenterUrl;
    }

    public String getTmallOrderUrl() {
        return tmallOrderUrl == null ? "" : tmallOrderUrl;
    }

    public String getTmallShoppingGuideUrl() {
        return tmallShoppingGuideUrl == null ? "" : tmallShoppingGuideUrl;
    }

    /**
     * The parameter name differs from the field, but the value is stored in classExchangeUrl and
     * read back by getClassExchangeUrl.
     */
    public void setClassExchangeUrl(String exchangeCoursesUrl) {
        this.classExchangeUrl = exchangeCoursesUrl;
    }

    public void setExtractCoinsUrl(String extractCoinsUrl) {
        this.extractCoinsUrl = extractCoinsUrl;
    }

    public void setScoreMallUrl(String scoreMallUrl) {
        this.scoreMallUrl = scoreMallUrl;
    }

    public void setTaskCenterUrl(String taskCenterUrl) {
        this.taskCenterUrl = taskCenterUrl;
    }

    public void setTmallOrderUrl(String tmallOrderUrl) {
        this.tmallOrderUrl = tmallOrderUrl;
    }

    public void setTmallShoppingGuideUrl(String tmallShoppingGuideUrl) {
        this.tmallShoppingGuideUrl = tmallShoppingGuideUrl;
    }

    @Override
    public String toString() {
        // Prints the stored fields as they are, so an unset value shows as null rather than the
        // empty string the getters return.
        return "RainbowUrlBean{" +
                "taskCenterUrl='" + taskCenterUrl + '\'' +
                ", extractCoinsUrl='" + extractCoinsUrl + '\'' +
                ", scoreMallUrl='" + scoreMallUrl + '\'' +
                ", tmallShoppingGuideUrl='" + tmallShoppingGuideUrl + '\'' +
                ", tmallOrderUrl='" + tmallOrderUrl + '\'' +
                '}';
    }
}
