/*
 * Holds the options of a "!load-slides" whiteboard action. parseWhiteboard fills the slide folder,
 * page count and duration from positions 0, 1 and 2 of the options array, and buildSlideUrls reads
 * the folder to build image URLs.
 */
package app.download.model;

/**
 *  "!load-slides": ['image-folder-name',pageCount,duration],
 */
public class SlideSetInfo {
    /**
     * 副资源文件夹名称图片
     */
    String slideFolder;

    /**
     * parseWhiteboard never sets this field, so the events it builds keep the default 0.
     */
    int pageIndex;

    int pageCount;
    /**
     * 时长
     */
    double duration;

    public int getPageIndex() {
        return pageIndex;
    }

    public double getDuration() {
        return duration;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getSlideFolder() {
        return slideFolder;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setSlideFolder(String slideFolder) {
        this.slideFolder = slideFolder;
    }
}
