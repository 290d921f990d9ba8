package com.cyvozo.children.parents.am.modules.video.base.controlviewhandler;

import com.cyvozo.children.parents.am.modules.video.signal.bean.SocketMsgBean;
import com.cyvozo.children.parents.am.modules.video.whiteboard.WhiteBoardAClickListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.WhiteBoardListener;
import com.cyvozo.children.parents.am.modules.video.whiteboard.bean.WhiteBoardToolBean;

/** What a courseware screen asks of its whiteboard: set it up, size it, feed it signals, clear it. */
public interface IControlViewHandler {
    void clear();

    void closePPTDoc(String closeHash);

    void destory();

    void drawDrop();

    void drawZmlHistoryAction();

    String getBu();

    void init(int lessonUsage, int classType, WhiteBoardListener whiteBoardListener);

    void parseCallData(SocketMsgBean socketMsgBean);

    void resetSize(int viewWidth, int viewHeight, boolean showHistoryZMLAction);

    void setCanCanvas(boolean isCanCanvas);

    void setParams(WhiteBoardToolBean whiteBoardToolBean);

    void setWhiteBoardOnclickListener(WhiteBoardAClickListener whiteClickListener);
}
