// Stand-in for the Lebo screen-cast SDK (com.hpplay.sdk, vendor only, not on Maven Central): called members only.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {
    int BROWSE_SUCCESS = 1;

    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
