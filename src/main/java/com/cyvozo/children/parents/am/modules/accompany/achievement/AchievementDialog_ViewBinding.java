/*
 * Binds views for AchievementDialog in the ButterKnife style. The constructor looks up nine views
 * by resource id and writes each one into the matching dialog field, and unbind() nulls those same
 * fields so the dialog no longer holds them. The one-argument constructor searches the dialog
 * window's decor view, while the two-argument one searches any root it is given. Each lookup
 * throws if the id is absent or the view has another type, so the layout must hold all nine views.
 * Binding then unbinding is a one-shot cycle per instance.
 */
package com.cyvozo.children.parents.am.modules.accompany.achievement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public final class AchievementDialog_ViewBinding implements Unbinder {
  private AchievementDialog target;

  @UiThread
  public AchievementDialog_ViewBinding(AchievementDialog target) {
    // The window must already have its content set, since every lookup below runs against this
    // decor view at once.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AchievementDialog_ViewBinding(AchievementDialog target, View source) {
    this.target = target;
      target.clBehavior = Utils.findRequiredViewAsType(source, R.id.clBehavior, "field 'clBehavior'", ConstraintLayout.class);
      target.tvTitle = Utils.findRequiredViewAsType(source, com.sobot.chat.R.id.tvTitle, "field 'tvTitle'", TextView.class);
      target.tvAchievementDesc = Utils.findRequiredViewAsType(source, R.id.tvAchievementDesc, "field 'tvAchievementDesc'", TextView.class);
      target.ivImg = Utils.findRequiredViewAsType(source, com.airclass.children.parents.am.R.id.ivImg, "field 'ivImg'", ImageView.class);
      target.clComment = Utils.findRequiredViewAsType(source, R.id.clComment, "field 'clComment'", ConstraintLayout.class);
      target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
      target.tvCommentTitle = Utils.findRequiredViewAsType(source, R.id.tvCommentTitle, "field 'tvCommentTitle'", TextView.class);
      target.tvCommentDesc = Utils.findRequiredViewAsType(source, R.id.tvCommentDesc, "field 'tvCommentDesc'", TextView.class);
      target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
  }

  @Override
  public void unbind() {
    AchievementDialog target = this.target;
    // The first unbind() clears target, so a second call fails here instead of silently nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.clBehavior = null;
      target.tvTitle = null;
      target.tvAchievementDesc = null;
      target.ivImg = null;
      target.clComment = null;
      target.ivAvatar = null;
      target.tvCommentTitle = null;
      target.tvCommentDesc = null;
      target.tvNext = null;
  }
}
