/*
 * Mutable holder for a download's id, address, directory, name and type.
 */
package com.zaldetec.download2;

/**
 * 应用ID
 *
 */
public class DownloadInfo {
    public String id;
    public String url;
    public String dic;
    public String fileName;
    public int type;
}
