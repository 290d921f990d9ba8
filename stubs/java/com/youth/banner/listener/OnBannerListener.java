// Stand-in for youth Banner 1.x (com.youth.banner:banner, not served by Maven Central): called members only.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
