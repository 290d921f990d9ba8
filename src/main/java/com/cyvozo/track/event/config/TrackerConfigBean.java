/*
 * Gson model of the remote tracker configuration: a top-level "config" list whose entries each
 * carry an app id, an enable flag, an A/B percentage, a list of A/B parameter sets and optional
 * RPC string lists. Each field is bound to its JSON key by @SerializedName. The Java names can
 * therefore change without touching the wire format, but changing a key breaks both parsing the
 * server response and reading the cache that ConfigManager writes with the same mapping. Absent
 * JSON keys leave int fields at 0 and lists or objects null, and ConfigManager tests the null
 * cases before use.
 */
package com.cyvozo.track.event.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root object; the same shape is read from the network and written back to the cache file, so
 * every field here survives the round trip.
 */
public class TrackerConfigBean {

    /**
     * Null when the key is missing; ConfigManager then leaves the tracker config unchanged.
     */
    @SerializedName("config")
    private List<Config> config;

    public List<Config> getConfig() {
        return config;
    }

    public void setConfig(List<Config> config) {
        this.config = config;
    }

    /**
     * One entry per app; ConfigManager acts only on entries whose appId equals the agent app id.
     */
    public static class Config {

        @SerializedName("appId")
        private int appId;
        @SerializedName("rpc")
        private Rpc rpc;
        /**
         * Percentage threshold: ConfigManager picks abParam index 0 when a random number from 0 to
         * 99 is at most this value.
         */
        @SerializedName("ab")
        private int ab;
        /**
         * 1 means enabled; any other value, including 0 from a missing key, makes ConfigManager
         * delete its cache and restore defaults.
         */
        @SerializedName("enable")
        private int enable;
        /**
         * ConfigManager applies these only when the list holds exactly two sets.
         */
        @SerializedName("abParam")
        private List<AbParam> abParam;

        public int getAb() {
            return ab;
        }

        public List<AbParam> getAbParam() {
            return abParam;
        }

        public int getAppId() {
            return appId;
        }

        public int getEnable() {
            return enable;
        }

        public Rpc getRpc() {
            return rpc;
        }

        public void setAb(int ab) {
            this.ab = ab;
        }

        public void setAbParam(List<AbParam> abParam) {
            this.abParam = abParam;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public void setRpc(Rpc rpc) {
            this.rpc = rpc;
        }

        @Override
        public String toString() {
            return "Config{" +
                    "appId=" + appId +
                    ", enable=" + enable +
                    ", ab=" + ab +
                    ", rpc=" + rpc +
                    ", abParam=" + abParam +
                    '}';
        }

        /**
         * One A/B parameter set; ConfigManager passes every value on unchanged to the tracker
         * config.
         */
        public static class AbParam {

            @SerializedName("curWinSize")
            private int curWinSize;
            @SerializedName("dbErrCnt")
            private int dbErrCnt;
            @SerializedName("uBatchCnt")
            private int uBatchCnt;
            @SerializedName("uSiz")
            private int uSiz;
            @SerializedName("uNTim")
            private int uNTim;
            @SerializedName("uQTim")
            private int uQTim;
            /**
             * The @SerializedName value is cacheQueSize, while the field and getter use normalCacheQueSize.
             * Keep the @SerializedName value when renaming the field.
             */
            @SerializedName("cacheQueSize")
            private int normalCacheQueSize;
            @SerializedName("quickCacheQueSize")
            private int quickCacheQueSize;
            @SerializedName("dbFileSize")
            private int dbFileSize;
            @SerializedName("quickCacheTime")
            private int quickCacheTime;

            public int getCurWinSize() {
                return curWinSize;
            }

            public int getDbErrCnt() {
                return dbErrCnt;
            }

            public int getDbFileSize() {
                return dbFileSize;
            }

            public int getNormalCacheQueSize() {
                return normalCacheQueSize;
            }

            public int getQuickCacheQueSize() {
                return quickCacheQueSize;
            }

            public int getQuickCacheTime() {
                return quickCacheTime;
            }

            public int getUBatchCnt() {
                return uBatchCnt;
            }

            public int getUNTim() {
                return uNTim;
            }

            public int getUQTim() {
                return uQTim;
            }

            public int getUSiz() {
                return uSiz;
            }

            public void setCurWinSize(int curWinSize) {
                this.curWinSize = curWinSize;
            }

            public void setDbErrCnt(int dbErrCnt) {
                this.dbErrCnt = dbErrCnt;
            }

            public void setDbFileSize(int dbFileSize) {
                this.dbFileSize = dbFileSize;
            }

            public void setNormalCacheQueSize(int normalCacheQueSize) {
                this.normalCacheQueSize = normalCacheQueSize;
            }

            public void setQuickCacheQueSize(int quickCacheQueSize) {
                this.quickCacheQueSize = quickCacheQueSize;
            }

            public void setQuickCacheTime(int quickCacheTime) {
                this.quickCacheTime = quickCacheTime;
            }

            public void setUBatchCnt(int uBatchCnt) {
                this.uBatchCnt = uBatchCnt;
            }

            public void setUNTim(int uNTim) {
                this.uNTim = uNTim;
            }

            public void setUQTim(int uQTim) {
                this.uQTim = uQTim;
            }

            public void setUSiz(int uSiz) {
                this.uSiz = uSiz;
            }

            /**
             * This text appears in ConfigManager's A/B debug log line next to the chosen
             * percentage and random draw.
             */
            @Override
            public String toString() {
                return "AbParam{" +
                        "uSiz=" + uSiz +
                        ", uNTim=" + uNTim +
                        ", uQTim=" + uQTim +
                        ", uBatchCnt=" + uBatchCnt +
                        ", dbErrCnt=" + dbErrCnt +
                        ", curWinSize=" + curWinSize +
                        ", normalCacheQueSize=" + normalCacheQueSize +
                        ", dbFileSize=" + dbFileSize +
                        ", quickCacheQueSize=" + quickCacheQueSize +
                        ", quickCacheTime=" + quickCacheTime +
                        '}';
            }
        }

        /**
         * Three string lists passed whole to the tracker config by ConfigManager when the entry
         * has an "rpc" object.
         */
        public static class Rpc {
            /**
             * These @SerializedName values differ from the field names, so renaming a field leaves them as
             * they are.
             */
            @SerializedName("urlWl")
            private List<String> urlWhiteList;
            @SerializedName("codBl")
            private List<String> codBlackList;
            @SerializedName("urlBl")
            private List<String> urlBlackList;

            public List<String> getCodBlackList() {
                return codBlackList;
            }

            public List<String> getUrlBlackList() {
                return urlBlackList;
            }

            public List<String> getUrlWhiteList() {
                return urlWhiteList;
            }

            public void setCodBlackList(List<String> codBlackList) {
                this.codBlackList = codBlackList;
            }

            public void setUrlBlackList(List<String> urlBlackList) {
                this.urlBlackList = urlBlackList;
            }

            public void setUrlWhiteList(List<String> urlWhiteList) {
                this.urlWhiteList = urlWhiteList;
            }

            @Override
            public String toString() {
                return "Rpc{" +
                        "urlWhiteList=" + urlWhiteList +
                        ", urlBlackList=" + urlBlackList +
                        ", codBlackList=" + codBlackList +
                        '}';
            }
        }
    }
}
