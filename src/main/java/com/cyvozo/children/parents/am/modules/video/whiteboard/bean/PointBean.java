/*
 * A plain mutable record of one touch point: its coordinates, an action code and an end flag.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.bean;

public class PointBean {
    public float x;
    public float y;
    public int action;
    public boolean isEnd;
}
