package com.zaldetec.download;

/**
 * Global roots of the courseware downloads: the server root and local root of the events files,
 * and the URL prefixes that are cut from slide image URLs.
 */
public final class DownLoadConfig {
    public static final DownLoadConfig INSTANCE = new DownLoadConfig();

    private String rootUrl = "";
    private String rootDic = "";
    private String preUrl = "";
    private String preUrlHttp = "";
    private String imagePreUrl = "";

    private DownLoadConfig() {
    }

    public String getRootUrl() {
        return rootUrl;
    }

    public DownLoadConfig rootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
        return this;
    }

    public String getRootDic() {
        return rootDic;
    }

    public DownLoadConfig rootDic(String rootDic) {
        this.rootDic = rootDic;
        return this;
    }

    public String getGetPreUrl() {
        return preUrl;
    }

    public DownLoadConfig preUrl(String preUrl) {
        this.preUrl = preUrl;
        return this;
    }

    public String getGetPreUrlHttp() {
        return preUrlHttp;
    }

    public DownLoadConfig preUrlHttp(String preUrlHttp) {
        this.preUrlHttp = preUrlHttp;
        return this;
    }

    public String getGetImagePreUrl() {
        return imagePreUrl;
    }

    public DownLoadConfig imagePreUrl(String imagePreUrl) {
        this.imagePreUrl = imagePreUrl;
        return this;
    }
}
