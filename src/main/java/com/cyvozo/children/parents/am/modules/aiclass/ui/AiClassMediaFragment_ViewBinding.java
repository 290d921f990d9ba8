/*
 * Looks up the media fragment's teacher status, name, name mask, video container, list, content
 * frame and player views, and assigns each to its field. It sets no click handlers. The ids come
 * from several R classes, including those of the aidl and airclass modules and a cocos2d package,
 * so each id must exist in the class it is read from. unbind nulls the same nine fields and throws
 * if called twice.
 */
package com.cyvozo.children.parents.am.modules.aiclass.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.cyvozo.children.parents.aidl.R;

public class AiClassMediaFragment_ViewBinding implements Unbinder {
  private AiClassMediaFragment target;

  @UiThread
  public AiClassMediaFragment_ViewBinding(AiClassMediaFragment target, View source) {
    this.target = target;

    target.teacherStatus = Utils.findRequiredViewAsType(source, R.id.teacherStatus, "field 'teacherStatus'", TextView.class);
    target.teacherNotHereLayout = Utils.findRequiredViewAsType(source, R.id.teacherNotHereLayout, "field 'teacherNotHereLayout'", LinearLayout.class);
    target.teacherCloseVideo = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.teacherCloseVideo, "field 'teacherCloseVideo'", ImageView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.teacherName, "field 'teacherName'", TextView.class);
    target.teacherNameMask = Utils.findRequiredViewAsType(source, R.id.teacherNameMask, "field 'teacherNameMask'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, org.cocos2d.demo.R.id.contentLayout, "field 'contentLayout'", FrameLayout.class);
    // The view under player_view must be a SimpleExoPlayerView; the typed lookup throws if the
    // layout holds another type.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", SimpleExoPlayerView.class);
    target.teacherVideo = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.teacherVideo, "field 'teacherVideo'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AiClassMediaFragment target = this.target;
    // Binding is one-shot: after the first unbind, target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teacherStatus = null;
    target.teacherNotHereLayout = null;
    target.teacherCloseVideo = null;
    target.teacherName = null;
    target.teacherNameMask = null;
    target.recyclerView = null;
    target.contentLayout = null;
    target.playerView = null;
    target.teacherVideo = null;
  }
}
