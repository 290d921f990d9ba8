/*
 * A mutable holder for one public play-state flag, which is false until it is set.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard.bean;

public class CheckPlayStateBean {
    public boolean isplay;

    public CheckPlayStateBean(){
    }
}
