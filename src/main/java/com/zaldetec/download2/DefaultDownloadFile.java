/*
 * Fallback DownloadFile that stores the address, directory, file name and id it is given, reports
 * type 0 and no tag, and builds its full path from directory and name.
 */
package com.zaldetec.download2;

/**
 * default download handler
 */
public class DefaultDownloadFile implements DownloadFile {

    private final String url;
    private final String parentDic;
    private final String id;
    private final String fileName;

    public DefaultDownloadFile(String url, String parentDic, String fileName, String id) {
        // A null address is swapped for a fixed fallback address, so url() never returns null.
        this.url = url == null ? "http://baidu.com" : url;
        this.parentDic = parentDic;
        this.id = id;
        this.fileName = fileName;
    }

    @Override
    public String url() {
        return url;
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
    public String getFullPath() {
        // Plain concatenation with no separator added: directory "/data/dl/" and name ".apk" give
        // "/data/dl/.apk".
        return parentDic() + fileName();
    }

    @Override
    public int type() {
        return 0;
    }

    @Override
    public String tag() {
        return null;
    }
}
