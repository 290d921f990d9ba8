/*
 * Binds ClassAfterImagePreviewDialog's preview image field, routes clicks on both the preview
 * image and the save view to its onclick method, and releases them all on unbind.
 */
package com.cyvozo.children.parents.am.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public final class ClassAfterImagePreviewDialog_ViewBinding implements Unbinder {
    private ClassAfterImagePreviewDialog target;

    private View previewImageView;
    private View saveImageView;

    @UiThread
    public ClassAfterImagePreviewDialog_ViewBinding(final ClassAfterImagePreviewDialog target, View source) {
        this.target = target;

        View view;
        // The preview view is both the bound ImageView field and a click source; castView fails if
        // the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.preview_image, "field 'preViewImage' and method 'onclick'");
        target.preViewImage = Utils.castView(view, R.id.preview_image, "field 'preViewImage'", ImageView.class);
        previewImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // The save view gets only a listener and no field, so onclick tells it apart from the
        // preview by the clicked view.
        view = Utils.findRequiredView(source, com.airclass.children.parents.am.R.id.tv_save_img, "method 'onclick'");
        saveImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    /**
     * A second call throws; otherwise the field is cleared and both click listeners are removed.
     */
    @Override
    public void unbind() {
        ClassAfterImagePreviewDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.preViewImage = null;

            this.previewImageView.setOnClickListener(null);
            this.previewImageView = null;
            this.saveImageView.setOnClickListener(null);
            this.saveImageView = null;
        }
    }
}
