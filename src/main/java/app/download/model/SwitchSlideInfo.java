/*
 * Holds the options of a "!switch-slide" action. parseWhiteboard fills only slideIndex, from the
 * first number in the options array, and buildSlideUrls turns it into one slide image URL.
 */
package app.download.model;

/**
 *  "!switch-slide": [slideIndex, ...],
 */
public class SwitchSlideInfo {

    int slideIndex;

    String folder;

    public String getFolder() {
        return folder;
    }

    public int getSlideIndex() {
        return slideIndex;
    }


    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setSlideIndex(int slideIndex) {
        this.slideIndex = slideIndex;
    }

}
