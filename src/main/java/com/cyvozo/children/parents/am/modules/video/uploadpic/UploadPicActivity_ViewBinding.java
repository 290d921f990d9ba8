/*
 * Binds the three @BindView fields of UploadPicActivity by looking up their ids under a root view
 * and casting each to its declared type. The one-argument constructor uses the window's decor view
 * as that root. findRequiredViewAsType throws when a view is missing or of another type. unbind
 * clears the fields and works only once.
 */
package com.cyvozo.children.parents.am.modules.video.uploadpic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public class UploadPicActivity_ViewBinding implements Unbinder {
  private UploadPicActivity target;

  @UiThread
  public UploadPicActivity_ViewBinding(UploadPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadPicActivity_ViewBinding(UploadPicActivity target, View source) {
    this.target = target;

    target.uploadPicByTakePhotoBtn = Utils.findRequiredViewAsType(source, R.id.action_take_a_picture, "field 'uploadPicByTakePhotoBtn'", LinearLayout.class);
    target.uploadPicByChoicePhotoBtn = Utils.findRequiredViewAsType(source, R.id.action_choice_a_picture, "field 'uploadPicByChoicePhotoBtn'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.layout_superrecyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPicActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadPicByTakePhotoBtn = null;
    target.uploadPicByChoicePhotoBtn = null;
    target.mRecyclerView = null;
  }
}
