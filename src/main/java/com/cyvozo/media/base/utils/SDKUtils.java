package com.cyvozo.media.base.utils;

/**
 * Base of the per-engine helper classes.
 */
public class SDKUtils {
}
