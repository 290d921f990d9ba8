package com.cyvozo.track.event.config;

import b.h.g.z.c_2;

import java.util.List;

/**
 * Shape of the tracker config that is both fetched remotely and stored in tracker.config.
 * ConfigManager writes this object back as the cached file, so renaming or retyping fields changes
 * how existing cached files are read.
 */
public class TrackerConfigBean {

    /**
     * One entry per app, and only entries matching the agent app id are used. A null or empty list
     * skips the whole update.
     */
    @c_2("config")
    private List<Config> config;

    public List<Config> getConfig() {
        return config;
    }

    public void setConfig(List<Config> config) {
        this.config = config;
    }

    public static class Config {

        /**
         * Compared, as its decimal text, with the agent app id.
         */
        @c_2("appId")
        private int appId;
        @c_2("rpc")
        private Rpc rpc;
        /**
         * An inclusive threshold against a random 0..99. A value of 30 sends 31 of 100 outcomes to
         * abParam[0].
         */
        @c_2("ab")
        private int ab;
        /**
         * Only 1 keeps the config active. 0 or any other value clears the cached file and restores
         * defaults.
         */
        @c_2("enable")
        private int enable;
        /**
         * Used only when it holds exactly two entries: index 0 for the ab group, index 1
         * otherwise.
         */
        @c_2("abParam")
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

        public static class AbParam {

            @c_2("curWinSize")
            private int curWinSize;
            @c_2("dbErrCnt")
            private int dbErrCnt;
            @c_2("uBatchCnt")
            private int uBatchCnt;
            @c_2("uSiz")
            private int uSiz;
            @c_2("uNTim")
            private int uNTim;
            @c_2("uQTim")
            private int uQTim;
            /**
             * The c_2 value is cacheQueSize, while the field and getter use normalCacheQueSize.
             * Keep the c_2 value when renaming the field.
             */
            @c_2("cacheQueSize")
            private int normalCacheQueSize;
            @c_2("quickCacheQueSize")
            private int quickCacheQueSize;
            @c_2("dbFileSize")
            private int dbFileSize;
            @c_2("quickCacheTime")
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
         * Stored as a whole via setRpcConfig when present; a null rpc is skipped.
         */
        public static class Rpc {
            /**
             * These c_2 values differ from the field names, so renaming a field leaves them as
             * they are.
             */
            @c_2("urlWl")
            private List<String> urlWhiteList;
            @c_2("codBl")
            private List<String> codBlackList;
            @c_2("urlBl")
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
