package com.zaldetec.download;

/**
 * One plain file to download: from url into preDic/fileName.
 */
public class DownLoadBean {
    public String id;
    public String url;
    public String fileName;
    public String preDic;
    public int fileType;
}
