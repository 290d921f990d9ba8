package com.cyvozo.media.base.utils;

/**
 * Base of the per-engine error translators.
 */
public class SDKError {
}
