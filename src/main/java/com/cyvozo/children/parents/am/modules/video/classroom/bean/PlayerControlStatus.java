package com.cyvozo.children.parents.am.modules.video.classroom.bean;

/** What the player bar of the AI classroom asks: previous, next, play, pause. */
public class PlayerControlStatus {
    public static final int PRE = 1;
    public static final int NEXT = 2;
    public static final int PLAY = 3;
    public static final int PAUSE = 4;
}
