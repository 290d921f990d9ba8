// Stand-in for me.jessyan:autosize (AndroidAutoSize) CancelAdapt, not served by Maven Central.
package me.jessyan.autosize.internal;

/**
 * Marks a screen that keeps the display's own density (no adaptation).
 */
public interface CancelAdapt {
}
