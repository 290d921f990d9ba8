// Stand-in for the AppsFlyer SDK's event parameter names (com.appsflyer:af-android-sdk, not served).
package com.appsflyer;

public interface AFInAppEventParameterName {
    String CUSTOMER_USER_ID = "af_customer_user_id";
    String CONTENT_ID = "af_content_id";
    String COUNTRY = "af_country";
    String PRICE = "af_price";
}
