/*
 * A do-nothing implementation of WhiteBoardListener. Every callback has an empty body, and
 * getInputText returns an empty string, so a subclass can override only the callbacks it needs and
 * inherit no-ops for the rest.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard;

import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;

public class SimpleWhiteBoardListener implements WhiteBoardListener {
    @Override
    public void zmlScroll(double scrollProgress) {

    }

    @Override
    public void setViewGroupHeight(int formatWidth, int formatHeight) {

    }

    @Override
    public void switchSlides(int nextSlide, String offlinePdfUrl) {

    }

    @Override
    public void loadSlides(String imageId, double slidesAspectRatio, int startPage, int duration, String offlinePdfUrl, int totalSlides) {

    }

    @Override
    public void scrollSlide(double slidesScrollStr, int duration) {

    }

    @Override
    public void rotateSlide(int slideRotationAngle) {

    }

    @Override
    public void zmlOperation(String filedName, Object o) {

    }

    @Override
    public void sendSlidesMessage() {

    }

    @Override
    public void refreshViews() {

    }

    @Override
    public String getInputText() {
        // Returns a non-null empty string rather than null, so callers that use the result
        // directly get a value.
        return "";
    }

    @Override
    public void controlVisible(boolean controlVisible) {

    }

    @Override
    public void sendWhiteData(SocketMsgBean message) {

    }
}
