package com.cyvozo.children.parents.am.adapter.callback;

/** Told which position of a list was chosen. */
public interface PositionCallback {
    void onSelect(int position);
}
