// Stand-in for the AppsFlyer SDK's event names (com.appsflyer:af-android-sdk, not served).
package com.appsflyer;

public interface AFInAppEventType {
    String LOGIN = "af_login";
    String COMPLETE_REGISTRATION = "af_complete_registration";
    String ADD_TO_WISH_LIST = "af_add_to_wishlist";
}
