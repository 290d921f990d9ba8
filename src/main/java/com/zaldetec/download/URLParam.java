/*
 * Holds the fixed values a Params reports for one download and replaces a null url with a built-in
 * default. tag is always null and type always 0.
 */
package com.zaldetec.download;

public class URLParam implements Params {
    private final String url;
    private final String parentDic;
    private final String id;
    private final String fileName;

    public URLParam(String url, String rootDic, String fileName, String id) {
        this.url = url == null ? "http://baidu.com" : url;
        this.parentDic = rootDic;
        this.id = id;
        this.fileName = fileName;
    }

    @Override
    public String dic() {
        return parentDic + fileName();
    }

    @Override
    public String fileName() {
        return fileName;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String parentDic() {
        return parentDic;
    }

    @Override
    public String tag() {
        return null;
    }

    @Override
    public int type() {
        return 0;
    }

    @Override
    public String url() {
        return url;
    }
}
