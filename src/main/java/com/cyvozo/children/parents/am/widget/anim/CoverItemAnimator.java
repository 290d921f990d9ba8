package com.cyvozo.children.parents.am.widget.anim;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the video list: a changed row is bound in place (its cover stays put, no cross-fade);
 * adds, removals and moves animate as usual.
 */
public class CoverItemAnimator extends DefaultItemAnimator {

    public CoverItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
