/*
 * Holds the settings LoganCore needs: the log directory, file name prefix, size and age limits,
 * the cap on queued records, and the encryption key and IV. Instances can only be made through
 * LoganConfigBuilder; build copies the builder fields across through private setters. Unset fields
 * keep the defaults defined here. isValid is the single gate that LoganCore applies before it uses
 * a config.
 */
package com.cyvozo.inf.logan;

import android.text.TextUtils;

/**
 * 日志配置类
 * <ul>
 * <li>namePrefix 日志前缀</li>
 * <li>dirPath 日志保存路径</li>
 * <li>maxFileSize 日志文件最大值</li>
 * <li>maxAge log最大生存时间</li>
 * <li>maxDirSize 日志文件夹最大值</li>
 * <li>maxCacheCount 最大缓存条数</li>
 * <li>encryptIv 加密向量</li>
 * <li>encryptKey 加密key</li>
 * </ul>
 */
public class LoganConfig {

    /**
     * The defaults are 604,800,000 ms (7 days), 10,485,760 bytes (10 MB) and 52,428,800 bytes (50
     * MB).
     */
    private static final long DEFAULT_MAX_AGE = 7 * 24 * 60 * 60 * 1000L;
    private static final long DEFAULT_MAX_FILE_SIZE = 10 * 1024 * 1024L;
    private static final long DEFAULT_MAX_DIR_SIZE = 50 * 1024 * 1024L;
    /**
     * LoganCore drops write records once its pending queue reaches this many entries.
     */
    private static final int DEFAULT_MAX_CACHE_COUNT = 500;

    public static final long ONE_MB = 1024 * 1024L;
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    String dirPath;
    String namePrefix;
    long maxFileSize = DEFAULT_MAX_FILE_SIZE;
    long maxAge = DEFAULT_MAX_AGE;
    long maxCacheCount = DEFAULT_MAX_CACHE_COUNT;
    long maxDirSize = DEFAULT_MAX_DIR_SIZE;
    byte[] encryptKey;
    byte[] encryptIv;

    /**
     * 设置最大缓存条数，默认为500
     *
     * @param maxCacheCount 最大缓存条数
     */
    private void setMaxCacheCount(long maxCacheCount) {
        this.maxCacheCount = maxCacheCount;
    }

    /**
     * 设置Log文件头
     *
     * @param namePrefix 文件名前缀
     */
    private void setNamePrefix(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    /**
     * 设置日志文件最长存活时间，默认为7天
     *
     * @param maxAge 文件存活的最大时间
     */
    private void setMaxAge(long maxAge) {
        this.maxAge = maxAge;
    }

    /**
     * 设置加密向量
     *
     * @param encryptIv 加密向量
     */
    private void setEncryptIv(byte[] encryptIv) {
        this.encryptIv = encryptIv;
    }

    /**
     * 设置加密密钥
     *
     * @param encryptKey 加密密钥
     */
    private void setEncryptKey(byte[] encryptKey) {
        this.encryptKey = encryptKey;
    }

    /**
     * 设置单个日志文件最大限制
     *
     * @param maxFileSize 日志文件最大限制
     */
    private void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    /**
     * 设置日志文件夹最大总大小
     *
     * @param maxDirSize 最大日志文件夹大小限制
     */
    private void setMaxDirSize(long maxDirSize) {
        this.maxDirSize = maxDirSize;
    }

    /**
     * 设置日志存放路径
     *
     * @param dirPath 日志存放目录
     */
    private void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    /**
     * A config is valid only when the prefix and directory are non-empty and both key and IV are
     * non-null. Size and age limits are not checked.
     */
    boolean isValid() {
        return !(TextUtils.isEmpty(namePrefix) ||
            TextUtils.isEmpty(dirPath) || encryptKey == null || encryptIv == null);
    }

    /**
     * The private constructor means instances come only from LoganConfigBuilder.build.
     */
    private LoganConfig() {
    }

    /**
     * 用Builder模式创建LoganConfig, 根据需求初始化指定的属性
     */
    public static final class LoganConfigBuilder {
        /**
         * The builder starts from the same defaults, so any field left unset keeps the LoganConfig
         * default.
         */
        String dirPath;
        String namePrefix;
        long maxFileSize = DEFAULT_MAX_FILE_SIZE;
        long maxAge = DEFAULT_MAX_AGE;
        long maxCacheCount = DEFAULT_MAX_CACHE_COUNT;
        long maxDirSize = DEFAULT_MAX_DIR_SIZE;
        byte[] encryptKey;
        byte[] encryptIv;

        /**
         * build does no validation; an incomplete config fails later, in the LoganCore
         * constructor.
         */
        public LoganConfig build() {
            LoganConfig config = new LoganConfig();
            config.setNamePrefix(namePrefix);
            config.setDirPath(dirPath);
            config.setMaxFileSize(maxFileSize);
            config.setMaxCacheCount(maxCacheCount);
            config.setMaxDirSize(maxDirSize);
            config.setMaxAge(maxAge);
            config.setEncryptKey(encryptKey);
            config.setEncryptIv(encryptIv);
            return config;
        }

        public LoganConfigBuilder maxCacheCount(long maxCacheCount) {
            this.maxCacheCount = maxCacheCount;
            return this;
        }

        public LoganConfigBuilder namePrefix(String namePrefix) {
            this.namePrefix = namePrefix;
            return this;
        }

        /**
         * Takes whole days and converts them to milliseconds. For example, 3 becomes 259,200,000.
         */
        public LoganConfigBuilder maxAgeDays(long maxAgeDays) {
            this.maxAge = ONE_DAY_MILLIS * maxAgeDays;
            return this;
        }

        public LoganConfigBuilder encryptIv(byte[] encryptIv) {
            this.encryptIv = encryptIv;
            return this;
        }

        public LoganConfigBuilder encryptKey(byte[] encryptKey) {
            this.encryptKey = encryptKey;
            return this;
        }

        /**
         * Takes megabytes and converts them to bytes. For example, 2 becomes 2,097,152.
         */
        public LoganConfigBuilder maxFileSizeMb(long maxFileSize) {
            this.maxFileSize = maxFileSize * ONE_MB;
            return this;
        }

        /**
         * Unlike maxFileSizeMb, this value is stored exactly as given, with no unit conversion.
         */
        public LoganConfigBuilder maxDirSize(long maxDirSize) {
            this.maxDirSize = maxDirSize;
            return this;
        }

        public LoganConfigBuilder dirPath(String dirPath) {
            this.dirPath = dirPath;
            return this;
        }
    }
}
