// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, JitPack only): called members only.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
