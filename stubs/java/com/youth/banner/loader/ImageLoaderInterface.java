// Stand-in for youth Banner 1.x (com.youth.banner:banner, not served by Maven Central): called members only.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
