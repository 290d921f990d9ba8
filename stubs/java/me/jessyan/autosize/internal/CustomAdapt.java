// Stand-in for me.jessyan:autosize (AndroidAutoSize) CustomAdapt, not served by Maven Central.
package me.jessyan.autosize.internal;

/**
 * A screen that chooses the side (width or height) and the design size in dp it adapts to.
 */
public interface CustomAdapt {

    boolean isBaseOnWidth();

    float getSizeInDp();
}
