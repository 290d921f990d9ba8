package com.cyvozo.children.parents.am.modules.video.classroom;

/** A classroom screen whose top and bottom bars the courseware can show or hide. */
public interface ITopBottomListener {
    /** Shows the bars if hidden, hides them if shown. */
    void clickActionTopOrBottomFragment();

    /** Decides from the current state whether the bars are to be shown or hidden. */
    void judgeShowHideTopBottom();
}
