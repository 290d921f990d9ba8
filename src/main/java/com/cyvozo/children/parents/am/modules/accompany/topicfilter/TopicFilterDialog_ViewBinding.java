/*
 * Binds the dialog's close icon and its two recycler views to the TopicFilterDialog fields,
 * looking each up by id under a root view, and clears them again on unbind. The one-argument
 * constructor uses the dialog window's decor view as that root.
 */
package com.cyvozo.children.parents.am.modules.accompany.topicfilter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public final class TopicFilterDialog_ViewBinding implements Unbinder {
  private TopicFilterDialog target;

  @UiThread
  public TopicFilterDialog_ViewBinding(TopicFilterDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicFilterDialog_ViewBinding(TopicFilterDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has another type, so the layout
    // must contain all three views.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.recyclerSubjects = Utils.findRequiredViewAsType(source, R.id.recyclerSubjects, "field 'recyclerSubjects'", RecyclerView.class);
    target.recyclerTopics = Utils.findRequiredViewAsType(source, R.id.recyclerTopics, "field 'recyclerTopics'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopicFilterDialog target = this.target;
    // unbind works once: target is set to null here, so a second call throws instead of clearing
    // fields on a dialog that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.recyclerSubjects = null;
    target.recyclerTopics = null;
  }
}
