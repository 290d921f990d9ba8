// Stand-in for Umeng share (com.umeng.socialize share-core), not served by Maven Central.
package com.umeng.socialize;

/** Share settings. */
public class Config {
    /** Whether a missing app sends the user to the app store. */
    public static boolean isJumptoAppStore;
}
