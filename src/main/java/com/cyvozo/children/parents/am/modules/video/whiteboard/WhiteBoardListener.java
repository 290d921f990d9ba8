/*
 * Callback contract for the whiteboard: loading, switching, scrolling and rotating slides; sizing
 * and refreshing views; named field operations; toggling control visibility; and sending socket
 * messages. getInputText is the only method that returns a value. SimpleWhiteBoardListener
 * supplies empty defaults for every method.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard;

import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;

public interface WhiteBoardListener {

    void zmlScroll(double scrollProgress);

    void setViewGroupHeight(int panelWidth, int panelHeight);

    void switchSlides(int nextSlide, String offlinePdfUrl);

    void loadSlides(String imageId, double slidesAspectRatio, int startPage, int duration, String offlinePdfUrl, int totalSlides);

    void scrollSlide(double slidesScrollProportion, int duration);

    void rotateSlide(int slideRotationAngle);

    void zmlOperation(String filedName, Object o);

    void sendSlidesMessage();

    void refreshViews();

    String getInputText();

    void controlVisible(boolean b);

    void sendWhiteData(SocketMsgBean message);
}
