// Stand-in for the Lebo screen-cast SDK (com.hpplay.sdk, vendor only, not on Maven Central): called members only.
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
