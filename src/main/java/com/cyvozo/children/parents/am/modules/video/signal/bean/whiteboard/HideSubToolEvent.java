package com.cyvozo.children.parents.am.modules.video.signal.bean.whiteboard;

/** Posted to hide the whiteboard's sub tools. */
public class HideSubToolEvent {
    public HideSubToolEvent() {
    }
}
