/*
 * Declares two whiteboard callbacks that take no arguments and return nothing.
 */
package com.cyvozo.children.parents.am.modules.video.whiteboard;

public interface WhiteBoardAClickListener {
    void whiteOnclick();

    void whiteActionUp();
}
