/*
 * Connects a UserInfoActivity to its layout. The constructor looks up the display views and the
 * clickable rows under a root view and writes them into the activity's fields. It gives each row a
 * debouncing listener that forwards the tapped view to onViewClicked. The row views are also kept
 * here so unbind can detach those listeners and drop every reference, after which this binding
 * cannot be used again.
 */
package com.cyvozo.children.parents.am.modules.my.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvozo.children.parents.aidl.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind relies on null to detect a second call.
   */
  private UserInfoActivity target;

  /**
   * Kept only so unbind can remove the click listeners; of these rows, the activity itself holds
   * only item_grade.
   */
  private View item_gradeView;
  private View item_avatarView;
  private View item_nameView;
  private View item_sexView;
  private View item_birthdayView;
  private View item_schoolView;
  private View item_cityView;
  private View item_parentView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches under the window's decor view, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the view is missing or is not of the requested type; the
    // quoted text names the field in that error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", TextView.class);
    // item_grade is both a field and a click source, so it is found once as a View, then cast for
    // the field and also kept for listener removal.
    View view = Utils.findRequiredView(source, R.id.item_grade, "field 'item_grade' and method 'onViewClicked'");
    target.item_grade = Utils.castView(view, R.id.item_grade, "field 'item_grade'", ConstraintLayout.class);
    item_gradeView = view;
    // The listener captures target, so the activity stays reachable from this view until unbind
    // clears it; every row forwards to the same onViewClicked, which must tell rows apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    // The remaining rows are looked up only for their clicks and are not stored on the activity.
    item_avatarView = Utils.findRequiredView(source, R.id.item_avatar, "method 'onViewClicked'");
    item_avatarView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    item_nameView = Utils.findRequiredView(source, R.id.item_name, "method 'onViewClicked'");
    item_nameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    item_sexView = Utils.findRequiredView(source, R.id.item_sex, "method 'onViewClicked'");
    item_sexView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    item_birthdayView = Utils.findRequiredView(source, R.id.item_birthday, "method 'onViewClicked'");
    item_birthdayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    item_schoolView = Utils.findRequiredView(source, R.id.item_school, "method 'onViewClicked'");
    item_schoolView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    item_cityView = Utils.findRequiredView(source, R.id.item_city, "method 'onViewClicked'");
    item_cityView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    item_parentView = Utils.findRequiredView(source, R.id.item_parent, "method 'onViewClicked'");
    item_parentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it no longer holds the views.
    target.avatar = null;
    target.name = null;
    target.sex = null;
    target.birthday = null;
    target.grade = null;
    target.item_grade = null;
    target.school = null;
    target.city = null;

    // Listeners are removed before the references are dropped, because each listener captures the
    // activity.
    item_gradeView.setOnClickListener(null);
    item_gradeView = null;
    item_avatarView.setOnClickListener(null);
    item_avatarView = null;
    item_nameView.setOnClickListener(null);
    item_nameView = null;
    item_sexView.setOnClickListener(null);
    item_sexView = null;
    item_birthdayView.setOnClickListener(null);
    item_birthdayView = null;
    item_schoolView.setOnClickListener(null);
    item_schoolView = null;
    item_cityView.setOnClickListener(null);
    item_cityView = null;
    item_parentView.setOnClickListener(null);
    item_parentView = null;
  }
}
